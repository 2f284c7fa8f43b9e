/*
 * Draws a progress bar across the middle of the view: a pale track with round ends, overlaid by a
 * darker segment for a percentage from 0 to 100. The value survives configuration changes by
 * wrapping the superclass state in a Bundle.
 */
package com.torsanix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义ProgressView
 */
public class MyIndicatorView extends View {
    /**
     * Percentage filled; the view starts half full.
     */
    private float mProgress = 50;

    private Paint mNormalPaint;
    private Paint mProgressPaint;

    public MyIndicatorView(Context context) {
        super(context);
        init();
    }

    public MyIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        mNormalPaint = new Paint();
        mNormalPaint.setColor(0xfffed3d6);
        mNormalPaint.setStrokeWidth(dp2px(2));
        mNormalPaint.setStyle(Paint.Style.FILL);
        mNormalPaint.setAntiAlias(true);
        mProgressPaint = new Paint();
        mProgressPaint.setColor(0xfffd5a65);
        mProgressPaint.setStrokeWidth(dp2px(2));
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制普通进度条
        int y = getHeight() / 2;
        // The ends are inset 3dp, the radius of the end circles, so the round caps fit inside the
        // view.
        canvas.drawLine(dp2px(3), y, getMeasuredWidth() - dp2px(3), y, mNormalPaint);
        canvas.drawCircle(dp2px(3), y, dp2px(3), mNormalPaint);
        canvas.drawCircle(getMeasuredWidth() - dp2px(3), y, dp2px(3), mNormalPaint);

        if (mProgress > 0) {
            //绘制进度条
            float p = mProgress / 100.0f * (getMeasuredWidth() - dp2px(6));
            canvas.drawLine(dp2px(3), y, dp2px(3) + p, y, mProgressPaint);
            canvas.drawCircle(dp2px(3), y, dp2px(3), mProgressPaint);
        }

        // The right cap takes the progress color only at exactly 100, while the left cap does so
        // for any positive value.
        if (mProgress == 100) {
            canvas.drawCircle(getMeasuredWidth() - dp2px(3), y, dp2px(3), mProgressPaint);
        }
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float mProgress) {
        this.mProgress = mProgress;
        // postInvalidate schedules the redraw on the UI thread, so this can be called from other
        // threads.
        postInvalidate();
    }

    private int dp2px(float dpValue) {
        final float scale = this.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 2dp at density 2.625 is 5.25,
        // and 5.75 truncates to 5.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putFloat("progress", mProgress);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle= (Bundle) state;
            mProgress=bundle.getFloat("progress");
            // The superclass state is unwrapped before being passed on, because View expects back
            // the state it saved itself.
            state=bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }
}
