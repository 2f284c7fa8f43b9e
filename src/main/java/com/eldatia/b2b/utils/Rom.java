/*
 * True when the upper-cased manufacturer string contains OPPO; a null manufacturer gives false.
 */
package com.eldatia.b2b.utils;

import android.os.Build;

/**
 * 手机厂商判断
 */
public class Rom {

    private Rom() {
    }

    public static boolean isOppo() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toUpperCase().contains("OPPO");
    }
}
