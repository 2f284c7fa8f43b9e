/*
 * Same countdown as the button version but with a fixed 60 seconds and its own texts: start stores
 * the idle text once, disables the view and posts mTick every second, and the tick hands over to
 * cancel when mLeftTime reaches zero. Removing pending ticks before posting keeps a second start
 * from doubling the rate.
 */
package com.torsanix.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 重新发送验证码的文字：start()后不可点击并显示剩余秒数，结束或cancel()后恢复
 */
public class CountDownTextView extends TextView {
    private static final String DEFAULT_TEXT = "重新发送";
    private static final int TOTAL_TIME = 60;
    private int mLeftTime;
    private CharSequence mNormalText;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mLeftTime--;
            if (mLeftTime <= 0) {
                cancel();
            } else {
                setText(mLeftTime + "s后重新发送");
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        if (mNormalText == null) {
            // Captured only on the first start; an empty text falls back to DEFAULT_TEXT, and
            // later changes to the text are not picked up.
            mNormalText = TextUtils.isEmpty(getText()) ? DEFAULT_TEXT : getText();
        }
        removeCallbacks(mTick);
        mLeftTime = TOTAL_TIME;
        setEnabled(false);
        setText(mLeftTime + "s后重新发送");
        postDelayed(mTick, 1000);
    }

    public void cancel() {
        removeCallbacks(mTick);
        if (mNormalText != null) {
            setText(mNormalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
