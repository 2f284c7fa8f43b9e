/*
 * Static helpers that read the app's package data, query the OS version and process state, and
 * open the dialer. The two version getters share getPackageInfo, which turns a missing package
 * into null, and each maps that null to a fixed default. None of them hold state.
 */
package com.torsanix.utils.ext;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

/**
 * 应用信息、系统版本等常用方法
 */
public class AppTools {

    private AppTools() {
    }

    /**
     * 当前应用的版本号，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 当前应用的版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A null PackageInfo and a null versionName both give "", so callers never see null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 应用声明的 targetSdkVersion
     */
    public static int getTagertSdk(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * Flags 0 asks for basic package data only; NameNotFoundException becomes null so the getters
     * can fall back to 0 or "".
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 打开拨号界面并填入号码，由用户确认拨出，所以不需要拨号权限
     */
    public static void callPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // The number is trimmed, so " 10086 " becomes the URI tel:10086.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform rejects the call.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 状态栏高度（px），系统没有提供时为 0
     */
    public static int getStatusHeight(Context context) {
        // Looks up the framework's own dimen by name; an id of 0 means the system has no such
        // resource.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 6.0 及以上需要运行时申请权限
     */
    public static boolean isMarshmallowOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 10.0 及以上
     */
    public static boolean isQOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 应用进程是否在前台
     */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Each process is matched by processName against the package name, so only the process
        // running under the default name can match.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)) {
                // The first matching process decides the result; only IMPORTANCE_FOREGROUND
                // counts, so a visible but non-foreground process gives false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
