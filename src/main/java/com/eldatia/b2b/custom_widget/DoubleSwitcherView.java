/*
 * Shows notices two to a page in a ViewSwitcher whose two pages are vertical pairs of single-line
 * text views. Setting a list goes back to the first pair. With more than two notices, a
 * self-reposting runnable moves the start index on by two every five seconds, fills the hidden
 * page and slides it up into view, wrapping back to the start past the end. Each line carries its
 * notice as a tag, so a click hands that notice to the listener. The runnable is cancelled on a
 * new list, on stopAnim and on detach.
 */
package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.torsanix.model.interface_entity.INoticeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告切换控件，每屏两行公告，每5秒向上滚动切换到下两条。点击某一行回调该行的公告。
 */
public class DoubleSwitcherView extends ViewSwitcher implements ViewSwitcher.ViewFactory {
    private static final int LINES = 2;
    private static final int DEF_TEXT_COLOR = 0xFF333333;
    private static final int DEF_TEXT_SIZE = 13;

    /**
     * May be the caller's list itself, so later changes to that list show up on the next page
     * change.
     */
    private List<? extends INoticeBean> arrays = new ArrayList<>();
    /**
     * 当前屏第一条公告的位置
     */
    private int index;
    /**
     * Cached from arrays when the list is set; the runnable and page filling both rely on it.
     */
    private int size;
    private int textColor = DEF_TEXT_COLOR;
    private int textSize = DEF_TEXT_SIZE;
    private OnNoticeClickListener mListener;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 超过两条才轮播
            if (size > LINES) {
                index += LINES;
                // Example: with 5 notices the index goes 0, 2, 4 and then back to 0; the page at 4
                // shows one notice.
                if (index >= size) {
                    index = 0;
                }
                // getNextView is the page not on screen, so it is filled before showNext animates
                // it in.
                setDataForView(getNextView());
                showNext();
                // Reposting keeps the cycle going until removeCallbacks is called.
                postDelayed(this, 5000);
            }
        }
    };

    public interface OnNoticeClickListener {
        void clickWhich(INoticeBean bean);
    }

    public DoubleSwitcherView(Context context) {
        super(context);
        init();
    }

    public DoubleSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // setFactory builds both pages through makeView, so getCurrentView and getNextView are
        // available afterwards.
        this.setFactory(this);
        this.setInAnimation(animIn());
        this.setOutAnimation(animOut());
    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public View makeView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < LINES; i++) {
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Hidden lines have a null tag but are invisible, so they get no clicks.
                        mListener.clickWhich((INoticeBean) v.getTag());
                    }
                }
            });
            // Zero height with weight 1 splits the page height evenly between the two lines.
            layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return layout;
    }

    public void setGonGaoList(List<? extends INoticeBean> texts, int textColor) {
        this.textColor = textColor;
        // Keeps the previously set text size.
        setGonGaoList(texts);
    }

    /**
     * @param textSize 文字大小，单位sp
     */
    public void setGonGaoList(List<? extends INoticeBean> texts, int textColor, int textSize) {
        this.textColor = textColor;
        this.textSize = textSize;
        setGonGaoList(texts);
    }

    /**
     * 设置公告，显示前两条，超过两条时开始轮播
     */
    private void setGonGaoList(List<? extends INoticeBean> texts) {
        // Cancelling first stops an earlier cycle from advancing through the new list.
        removeCallbacks(runnable);
        // A null list counts as empty, and both lines are then hidden.
        arrays = texts == null ? new ArrayList<INoticeBean>() : texts;
        size = arrays.size();
        index = 0;
        setDataForView(getCurrentView());
        // With two notices or fewer, the current page stays still.
        if (size > LINES) {
            postDelayed(runnable, 5000);
        }
    }

    public void stopAnim() {
        removeCallbacks(runnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    /**
     * 把从index开始的两条公告填到page中
     */
    private void setDataForView(View page) {
        LinearLayout layout = (LinearLayout) page;
        for (int i = 0; i < LINES; i++) {
            TextView textView = (TextView) layout.getChildAt(i);
            int position = index + i;
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // Lines past the end are INVISIBLE, not GONE, so they keep their space and a single
            // notice stays in the top row.
            if (position < size) {
                INoticeBean bean = arrays.get(position);
                textView.setText(bean.getNoticeTitle());
                textView.setTag(bean);
                textView.setVisibility(VISIBLE);
            } else {
                textView.setText("");
                textView.setTag(null);
                textView.setVisibility(INVISIBLE);
            }
        }
    }

    private Animation animIn() {
        // Enters from one full height below and slides up into place over 500 ms at a steady
        // speed.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new LinearInterpolator());
        return translateAnimation;
    }

    private Animation animOut() {
        // Leaves by sliding from its place to one full height above, timed to match the incoming
        // page.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new LinearInterpolator());
        return translateAnimation;
    }
}
