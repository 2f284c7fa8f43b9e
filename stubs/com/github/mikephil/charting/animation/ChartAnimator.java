/*
 * Stands in for com.github.mikephil.charting.animation.ChartAnimator of MPAndroidChart 3.0.x (not
 * served): the animation phases (0 to 1) the chart draws with, run by a ValueAnimator that redraws
 * the chart on each step.
 */
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener mListener;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(easing);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (float) animation.getAnimatedValue();
                if (mListener != null) {
                    mListener.onAnimationUpdate(animation);
                }
            }
        });
        mPhaseY = 0f;
        animator.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
