/*
 * Stand-in for com.pingan.bank.libs.volley.VolleyLog of the fund-verify SDK's Volley copy (not
 * served under this name): its log calls go to android.util.Log.
 */
package com.pingan.bank.libs.volley;

import android.util.Log;

import java.util.Locale;

/**
 * Log of the fund-verify requests under the tag "Volley": a() debug lines (only while the flag a
 * is set), b() tagged lines, c() errors.
 */
public class VolleyLog {

    private static final String TAG = "Volley";

    /**
     * Whether debug lines are written.
     */
    public static boolean a = true;

    public static void a(String format, Object... args) {
        if (a) {
            Log.d(TAG, build(format, args));
        }
    }

    public static void b(String tag, String msg) {
        if (a) {
            Log.v(TAG, tag + ": " + msg);
        }
    }

    public static void c(String format, Object... args) {
        Log.e(TAG, build(format, args));
    }

    private static String build(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        // A format without placeholders (e.g. a tag and a message) is joined instead.
        if (!format.contains("%")) {
            StringBuilder sb = new StringBuilder(format);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
        return String.format(Locale.US, format, args);
    }
}
