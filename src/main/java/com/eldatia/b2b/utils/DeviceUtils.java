/*
 * Reads the device's ANDROID_ID and switches the status bar's light-style flag.
 */
package com.eldatia.b2b.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

/**
 * 设备标识和状态栏样式
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * 设备标识（ANDROID_ID），取不到时为空串
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 状态栏文字图标设为深色（dark 为 true）或浅色，6.0 以下系统不支持，不做处理
     */
    public static void setStatusBarDark(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // The current flags are read first and only the light-status-bar bit changes, so other
        // system UI flags already set on the window stay as they are.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            // OR sets the bit and AND NOT clears it; neither one touches any other bit.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
