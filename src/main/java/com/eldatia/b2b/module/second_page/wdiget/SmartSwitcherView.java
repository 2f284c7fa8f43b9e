/*
 * Rotates a list of notices through a two-child ViewSwitcher, each child inflated from
 * layout_smart_switcher with an icon and a text line. setGonGaoList resets the position, fills the
 * visible child directly and schedules the runnable. Every five seconds the runnable advances the
 * index modulo size, fills the hidden child and calls showNext, so the slide animations play. The
 * attach and detach callbacks cancel and reschedule that same runnable, and a tap hands the notice
 * at the current index to the registered listener. A single notice is never rotated; its text
 * marquee-scrolls after taking focus instead.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.torsanix.model.common_entity.ActivityBeanData;

import java.util.ArrayList;
import java.util.List;

public class SmartSwitcherView extends ViewSwitcher implements ViewSwitcher.ViewFactory, View.OnClickListener {
    /**
     * Holds the list passed to setGonGaoList by reference and may become null; init only gives it
     * an empty starting value.
     */
    private List<ActivityBeanData.AnnConfig.Notice> arrays;
    /**
     * Position of the notice currently on screen; it is reset to 0 whenever a new list arrives.
     */
    private int index;
    /**
     * Size of the list, recorded in setGonGaoList; the runnable and startAnim test this value
     * rather than arrays.size().
     */
    private int size;
    private OnNoticeClickListener mListener;

    /**
     * With three notices the index steps 0, 1, 2, 0 and so on. The runnable reposts itself only
     * while size > 1, so with one notice its first run ends the loop. The bounds check skips the
     * update if the list holds fewer items than the recorded size.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (size > 1) {
                index++;
                index = index % size;
                if (arrays != null && arrays.size() > index) {
                    setDataForView(arrays.get(index));
                }
                // Five seconds between switches leaves room for the 1500 ms slide animations to
                // finish first.
                postDelayed(this, 5 * 1000);
            }
        }
    };

    public SmartSwitcherView(Context context) {
        super(context);
        init();
    }

    public SmartSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        index = 0;
        arrays = new ArrayList<>();
        // setFactory makes ViewSwitcher build its two children through makeView; getCurrentView
        // and getNextView depend on those children existing.
        setFactory(this);
        setInAnimation(animIn());
        setOutAnimation(animOut());
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            ActivityBeanData.AnnConfig.Notice bean = null;
            // An empty or null list sends null to the listener, and the listener is still called.
            if (arrays != null && arrays.size() > 0) {
                bean = arrays.get(index);
            }
            mListener.clickWhich(bean);
        }
    }

    @Override
    public View makeView() {
        // The view is inflated with no parent, so its layout params are set explicitly on the next
        // line.
        View itemView = View.inflate(getContext(), R.layout.layout_smart_switcher, null);
        itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return itemView;
    }


    /**
     * Slides the incoming child from one parent height below into place over 1500 ms at constant
     * speed.
     */
    private Animation animIn() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, -0.f);
        animation.setDuration(1500);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * Slides the outgoing child up by one full parent height over the same 1500 ms, so both
     * children move together.
     */
    private Animation animOut() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -1.f);
        animation.setDuration(1500);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * Cancels the pending rotation while a parent holds this view temporarily detached;
     * onFinishTemporaryDetach schedules it again.
     */
    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        try {
            removeCallbacks(runnable);
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Restarts rotation whenever the view returns to a window. startAnim does nothing while the
     * list is empty.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnim();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        startAnim();
    }

    /**
     * Removing the callback stops the self-reposting runnable from running on a view that is no
     * longer shown.
     */
    @Override
    protected void onDetachedFromWindow() {
        try {
            removeCallbacks(runnable);
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setOnNoticeClickListener(OnNoticeClickListener l) {
        this.mListener = l;
    }

    /**
     * Cancels any pending switch first so that two loops never run at once. The first notice is
     * written into the visible child with no animation. For a null or empty list,
     * setDataForView(null) does nothing, so the previous content stays on screen.
     */
    public void setGonGaoList(List<ActivityBeanData.AnnConfig.Notice> texts) {
        removeCallbacks(runnable);
        index = 0;
        this.size = (texts == null ? 0 : texts.size());
        arrays = texts;
        if (size > 0) {
            setCurrentDataForView(texts.get(index));
            postDelayed(runnable, 5 * 1000);
        } else {
            setDataForView(null);
        }
    }

    public void stopAnim() {
        removeCallbacks(runnable);
    }

    /**
     * Removes the callback before posting, so repeated calls still leave only one pending switch.
     * With a single notice it focuses the text again so the marquee can resume.
     */
    public void startAnim() {
        if (size > 0) {
            removeCallbacks(runnable);
            postDelayed(runnable, 5 * 1000);
            if (size == 1) {
                View v = getCurrentView();
                if (v != null) {
                    TextView textView = (TextView) v.findViewById(R.id.tv_content);
                    textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    textView.setFocusableInTouchMode(true);
                    textView.requestFocus();
                }
            }
        }
    }


    /**
     * Fills the hidden child, then showNext brings it in with the animations. A null bean changes
     * nothing.
     */
    private void setDataForView(ActivityBeanData.AnnConfig.Notice bean) {
        if (bean != null) {
            View v = getNextView();
            SimpleDraweeView sdv = v.findViewById(R.id.iv_hot);
            TextView textView = v.findViewById(R.id.tv_content);
            textView.setText(bean.getNoticeContent());
            sdv.setImageURI(bean.getNoticeLeftIcon());
            // Only a one-item list marquee-scrolls; longer lists cut overflowing text with an
            // ellipsis at the end.
            if (arrays != null && arrays.size() == 1) {
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textView.setFocusableInTouchMode(true);
                textView.requestFocus();
            } else {
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
            showNext();
        }
    }

    /**
     * Same fill as setDataForView, but it writes into the visible child and does not call
     * showNext, so the first notice appears at once.
     */
    private void setCurrentDataForView(ActivityBeanData.AnnConfig.Notice bean) {
        if (bean != null) {
            View v = getCurrentView();
            SimpleDraweeView sdv = v.findViewById(R.id.iv_hot);
            TextView textView = v.findViewById(R.id.tv_content);
            textView.setText(bean.getNoticeContent());
            sdv.setImageURI(bean.getNoticeLeftIcon());
            if (arrays != null && arrays.size() == 1) {
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textView.setFocusableInTouchMode(true);
                textView.requestFocus();
            } else {
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * Receives the notice at the current index, or null when there is none.
     */
    public interface OnNoticeClickListener {
        void clickWhich(ActivityBeanData.AnnConfig.Notice bean);
    }


}
