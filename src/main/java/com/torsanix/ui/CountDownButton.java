/*
 * start saves the idle text once, disables the button and posts mTick; each tick lowers mLeftTime
 * by one and reposts itself until zero, where cancel restores the text and re-enables. Both start
 * and cancel remove any pending tick first, so calling start again restarts from the full time
 * instead of running two countdowns.
 */
package com.torsanix.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮：start()后不可点击并倒计时，结束或cancel()后恢复原文字
 */
public class CountDownButton extends Button {
    private static final String DEFAULT_TEXT = "获取验证码";
    /**
     * 倒计时总时长，单位秒
     */
    private int TOTAL_TIME = 60;
    private int mLeftTime;
    private CharSequence mNormalText;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mLeftTime--;
            if (mLeftTime <= 0) {
                cancel();
            } else {
                setText(mLeftTime + "s后重新获取");
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置倒计时总时长，单位秒
     */
    public void setTOTAL_TIME(int totalTime) {
        TOTAL_TIME = totalTime;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        if (mNormalText == null) {
            mNormalText = TextUtils.isEmpty(getText()) ? DEFAULT_TEXT : getText();
        }
        removeCallbacks(mTick);
        mLeftTime = TOTAL_TIME;
        setEnabled(false);
        setText(mLeftTime + "s后重新获取");
        postDelayed(mTick, 1000);
    }

    /**
     * 停止倒计时，恢复可点击
     */
    public void cancel() {
        removeCallbacks(mTick);
        if (mNormalText != null) {
            setText(mNormalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticking without calling cancel, so the button stays disabled with the countdown
        // text.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
