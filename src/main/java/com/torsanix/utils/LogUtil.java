/*
 * Gates Android logging behind two static switches: d writes only while sDebug is set and e only
 * while sError is set, and openAll and closeAll flip both together, so release builds can silence
 * output with one call.
 */
package com.torsanix.utils;

import android.util.Log;

/**
 * 日志开关，发布版本 closeAll 后不再输出
 */
public class LogUtil {

    private static boolean sDebug = true;
    private static boolean sError = true;

    private LogUtil() {
    }

    public static void openAll() {
        sDebug = true;
        sError = true;
    }

    public static void closeAll() {
        sDebug = false;
        sError = false;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            // String.valueOf turns a null message into the text "null" rather than passing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sError) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
