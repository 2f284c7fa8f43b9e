/*
 * Cycles notice titles in a ViewSwitcher, sliding each new title up from below while the old one
 * slides out above. setGonGaoList resets the index, shows the first title and schedules runnable.
 * The runnable advances the index modulo size every 5000 ms while more than one notice exists,
 * writing into the hidden TextView made by makeView before calling showNext. A click reports the
 * notice at the current index, and detaching removes the pending callback.
 */
package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.torsanix.model.home_entity.NoticeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告条循环播放
 */

public class TextSwitcherView extends ViewSwitcher implements ViewSwitcher.ViewFactory, View.OnClickListener {

    /**
     * Kept so each TextView built in makeView receives the same XML attributes.
     */
    private AttributeSet attrs;

    private List<NoticeBean> arrays;

    /**
     * Position in arrays of the title currently shown.
     */
    private int index;

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {

            // With zero or one notice the runnable does not reschedule itself, so a single title
            // stays still.
            if (size > 1) {
                index++;
                // Example with size 3: 0 → 1 → 2 → 0.
                index = index % size;
                // size is cached, so the list is checked again before reading.
                if (arrays!=null&&arrays.size()>index) {
                    setDataForView(arrays.get(index));
                }
                postDelayed(this, 5000);
            }
        }
    };

    /**
     * List size cached by setGonGaoList; the runnable uses this value.
     */
    private int size;

    private OnNoticeClickListener mListener;

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.mListener = listener;
    }

    public interface OnNoticeClickListener {

        void clickWhich(NoticeBean bean);

    }

    public TextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init();
    }

    public TextSwitcherView(Context context) {
        super(context);
        init();
    }


    private void init() {
        index = 0;
        arrays = new ArrayList<>();
        //1,设置Factory接口,用来建立显示内容的View对象
        this.setFactory(this);
        //2、设置进出动画
        this.setInAnimation(animIn());
        this.setOutAnimation(animOut());
        this.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (mListener != null) {
            NoticeBean bean = null;
            // The listener receives null when the list is null or empty.
            if (arrays != null && arrays.size() > 0) {
                bean = arrays.get(index);
            }
            mListener.clickWhich(bean);
        }

    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext(), attrs);
        t.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        t.setTextColor(0xff333333);
        t.setTextSize(15);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setEllipsize(TextUtils.TruncateAt.END);
        return t;
    }


    private Animation animIn() {
        // Enters from one own height below to its resting place, linearly over 1500 ms.
        TranslateAnimation animationIn = new TranslateAnimation(//进场显示动画
                Animation.RELATIVE_TO_SELF, 0.0f, //X轴位置：开始位置
                Animation.RELATIVE_TO_SELF, 0.0f, //X轴位置：结束位置
                Animation.RELATIVE_TO_SELF, 1.0f, //Y轴位置：开始位置
                Animation.RELATIVE_TO_SELF, -0.0f//Y轴位置：结束位置
        );
        animationIn.setDuration(1500);
        animationIn.setInterpolator(new LinearInterpolator());
        return animationIn;
    }

    private Animation animOut() {
        // Leaves from its resting place to one own height above, over the same 1500 ms.
        TranslateAnimation animationIn = new TranslateAnimation(//出场隐藏动画
                Animation.RELATIVE_TO_SELF, 0.0f, //X轴位置：开始位置
                Animation.RELATIVE_TO_SELF, 0.0f, //X轴位置：结束位置
                Animation.RELATIVE_TO_SELF, 0.0f, //Y轴位置：开始位置
                Animation.RELATIVE_TO_SELF, -1.0f//Y轴位置：结束位置
        );
        animationIn.setDuration(1500);
        animationIn.setInterpolator(new LinearInterpolator());
        return animationIn;
    }


    /**
     * Null does nothing, so the previous text stays on screen; otherwise the text goes into the
     * hidden view before showNext plays both animations.
     */
    private void setDataForView(NoticeBean indBean) {
        if (indBean != null) {
            TextView textView = (TextView) this.getNextView();
            textView.setText(indBean.getNoticeTitle());
            showNext();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Pending advances are removed before detaching; any exception is printed, not
            // rethrown.
            removeCallbacks(runnable);
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGonGaoList(List<NoticeBean> texts) {
        // Clears an earlier schedule so two cycles never run at once.
        removeCallbacks(runnable);
        index = 0;
        size = texts == null ? 0 : texts.size();
        arrays = texts;
        if (size > 0) {
            if (texts != null&&texts.size()>0) {
                setDataForView(arrays.get(index));
            }
            // Example with 2 notices: title 0 at once, title 1 after 500 ms, then title 0 again
            // 5000 ms later.
            postDelayed(runnable, 500);
        } else {
            setDataForView(null);
        }
    }
}
