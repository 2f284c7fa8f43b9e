/*
 * Stands in for com.github.mikephil.charting.utils.Utils of MPAndroidChart 3.0.x (not served):
 * dp to pixels for the chart sizes, which the library's setters take in dp.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {

    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
