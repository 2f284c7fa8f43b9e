/*
 * Converts dp to pixels with the given context's display metrics, so at density 2.0 a value of 10
 * gives 20.0f.
 */
package com.torsanix.utils.ext;

import android.content.Context;
import android.util.TypedValue;

/**
 * 屏幕单位换算
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
