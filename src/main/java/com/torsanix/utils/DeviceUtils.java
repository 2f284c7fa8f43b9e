/*
 * Reads device identity and display values from Settings.Secure, Build and the current
 * DisplayMetrics.
 */
package com.torsanix.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * 设备标识。新系统不再允许普通应用读取 IMEI，这里用 ANDROID_ID 代替，取不到时为空串
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id is returned as "" so callers always get a non-null string.
        return id == null ? "" : id;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 分辨率，形如 1080*1920
     */
    public static String getDeviceResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // DisplayMetrics follows the current orientation, so width and height swap when the device
        // is rotated.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
