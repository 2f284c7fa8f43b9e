/*
 * Caches the app's DisplayMetrics once init runs and serves density from it, falling back to the
 * system metrics until then.
 */
package com.torsanix.utils.ext;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸信息，应用启动时 init 一次
 */
public class MyDisplayMetrics {

    private static DisplayMetrics sDisplayMetrics;

    private MyDisplayMetrics() {
    }

    public static void init(Context context) {
        // Taking the metrics through the application context avoids holding the caller's Activity.
        sDisplayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }

    /**
     * 未 init 时返回系统默认的屏幕信息
     */
    public static DisplayMetrics getDisPlayMetrics() {
        if (sDisplayMetrics == null) {
            // System metrics ignore the app's own resource configuration, so values can differ
            // before and after init.
            return android.content.res.Resources.getSystem().getDisplayMetrics();
        }
        return sDisplayMetrics;
    }

    public static float getDensity() {
        return getDisPlayMetrics().density;
    }
}
