/*
 * Stands in for com.github.mikephil.charting.animation.Easing of MPAndroidChart 3.0.x (not
 * served): the easing curves of chart animations, by name.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /**
     * This stub names only this one curve, while the library's enum offers many more easing
     * options.
     */
    public enum EasingOption {
        EaseInOutQuad
    }

    public interface EasingFunction extends TimeInterpolator {
    }

    public static EasingFunction getEasingFunctionFromOption(EasingOption easing) {
        switch (easing) {
            case EaseInOutQuad:
            default:
                return new EasingFunction() {
                    @Override
                    public float getInterpolation(float input) {
                        float position = input * 2f;
                        if (position < 1f) {
                            return 0.5f * position * position;
                        }
                        position -= 1f;
                        return -0.5f * (position * (position - 2f) - 1f);
                    }
                };
        }
    }
}
