/*
 * Shows Toast messages through one static slot that always holds the newest Toast. Every public
 * overload reaches makeToast, which drops null contexts and empty text, cancels the previous
 * Toast, then creates and shows a new one, optionally centred.
 */
package com.torsanix.utils.ext;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 工具类
 * 同一时间只保留一个 Toast，新的提示会替换还在显示的旧提示。
 */
public class ToastUtils {

    /**
     * Replaced on each call; it is only the latest Toast that can be cancelled.
     */
    private static Toast sToast;

    private ToastUtils() {
    }

    /**
     * 短时间显示提示，空文本不提示
     */
    public static void show(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示字符串资源
     */
    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        // getText keeps any styling in the string resource, unlike getString.
        show(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    /**
     * 指定时长显示提示，duration 为 Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void show(Context context, int duration, CharSequence msg) {
        // Same as the overload below with the arguments in another order.
        show(context, msg, duration);
    }

    public static void show(Context context, CharSequence msg, int duration) {
        makeToast(context, msg, duration, false);
    }

    /**
     * 屏幕中间显示提示
     */
    public static void showInMiddle(Context context, CharSequence msg) {
        makeToast(context, msg, Toast.LENGTH_SHORT, true);
    }

    /**
     * 指定时长显示提示
     */
    public static void showWidthDruation(Context context, CharSequence msg, int duration) {
        makeToast(context, msg, duration, false);
    }

    private static void makeToast(Context context, CharSequence msg, int duration, boolean center) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (sToast != null) {
            // Cancelling first hides a Toast still on screen, so quick calls do not queue up.
            sToast.cancel();
        }
        // 用 ApplicationContext 创建，页面关闭后提示仍可显示完，也不持有页面
        sToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        if (center) {
            sToast.setGravity(Gravity.CENTER, 0, 0);
        }
        sToast.show();
    }
}
