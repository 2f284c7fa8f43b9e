/*
 * Draws three dots whose radii follow mFraction, a progress value that a repeating linear
 * ValueAnimator moves from 0 to 1 every 750 ms. setVisibility, onAttachedToWindow and
 * onDetachedFromWindow all route into start or stop, so the animator exists only while the view is
 * VISIBLE and has a window token. Each animation frame stores the new fraction and calls
 * invalidate, and onDraw turns that fraction into a phase per dot.
 */
package com.torsanix.ui.loadingindicatorview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载中指示器：三个依次缩放的圆点，只在可见并且已添加到窗口时播放动画
 */
public class AVLoadingIndicatorView extends View {
    private static final int DEF_COLOR = 0xFFF75B47;
    /**
     * Preferred content size in dp, turned into pixels in onMeasure and used only when the
     * parent's spec allows it.
     */
    private static final int DEF_WIDTH = 48;
    private static final int DEF_HEIGHT = 16;
    private static final int DOT_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * Current animation progress in [0, 1]; stays at its last value while stopped, so a stopped
     * view still draws a frozen frame.
     */
    private float mFraction;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(DEF_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the preferred size unless the spec is EXACTLY or an AT_MOST limit is
        // smaller; at density 2 with no padding the width asked for is 96 px.
        int width = resolveSize((int) (DEF_WIDTH * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (DEF_HEIGHT * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float cell = contentWidth / DOT_COUNT;
        // Each dot gets a cell of a third of the width, and 0.8 leaves a gap; e.g. 96 x 32 px
        // content gives cell 32 and maxRadius 32 / 2 * 0.8 = 12.8.
        float maxRadius = Math.min(cell, contentHeight) / 2f * 0.8f;
        float cy = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            // 每个圆点相差1/3个周期
            float phase = (mFraction + (float) i / DOT_COUNT) % 1f;
            // Triangle wave over the phase: 0 gives scale 0.4, 0.5 gives 1.0, and 1 gives 0.4
            // again, so a radius never drops below 40% of maxRadius.
            float scale = 0.4f + 0.6f * (1f - Math.abs(phase * 2f - 1f));
            // Centre of cell i, e.g. cell 32 and no padding gives x = 16, 48 and 80.
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            canvas.drawCircle(cx, cy, maxRadius * scale, mPaint);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // super runs first so updateAnimation sees the new visibility.
        super.setVisibility(visibility);
        updateAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator repeats without end, so it is cancelled here; otherwise it would keep
        // updating mFraction and invalidating a view that has left its window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    private void updateAnimation() {
        // The window token is non-null only while attached, so a visible but detached view does
        // not animate.
        if (getVisibility() == VISIBLE && getWindowToken() != null) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        // Visibility changes and attaching can both reach this point, and the guard keeps a second
        // animator from being created while one runs.
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        // A fresh animator is built on each start because stopAnimation drops the old one, so the
        // dots restart from fraction 0.
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(750);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            // Cancel, then null, so the next startAnimation passes the running check and builds a
            // new animator.
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
