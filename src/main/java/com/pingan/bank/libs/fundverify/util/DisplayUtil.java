/*
 * Converts dp to whole pixels by screen density, adding 0.5 before truncating: 3.3 dp at density
 * 1.5 is 4.95, then 5.45, so 5.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp to pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
