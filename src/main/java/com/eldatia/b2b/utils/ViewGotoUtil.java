/*
 * Opens the system details page for this app, using a package: URI built from the app's own
 * package name.
 */
package com.eldatia.b2b.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转系统页面
 */
public class ViewGotoUtil {

    private ViewGotoUtil() {
    }

    /**
     * 打开本应用的系统详情页，用户可在其中开启权限
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
