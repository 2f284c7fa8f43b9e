/*
 * Screen and unit helpers built on the app-wide Context held by the ApplicationHelper singleton.
 * They convert between dp, sp and pixels using the display density, read the display size, status
 * bar height and navigation bar height, and report whether a navigation bar is present through a
 * listener driven by window insets. Most helpers that read the shared context return 0 when it is
 * null. getDrawable and getBitmap use it without that check.
 */
package com.eldatia.b2b.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.eldatia.b2b.app_manager.ApplicationHelper;

import java.lang.reflect.Field;

/**
 * 屏幕相关工具类
 *
 */
public class UIHelper {

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        Context context = ApplicationHelper.getInstance().getContext();
        if(context == null)
            return 0;
        int statusBarHeight = 0;
        try {
            // The framework's internal dimen class is loaded by reflection to find the status bar
            // height resource id. Any failure on the way (class, instance, field or parse) is
            // caught and leaves the result at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = ApplicationHelper.getInstance().getContext().getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获取指定图片资源（setBounds处理）
     *
     * @param imgRes R.drawable.xxx
     */
    public static Drawable getDrawable(int imgRes) {
        Drawable drawable = ApplicationHelper.getInstance().getContext().getResources().getDrawable(imgRes);
        // Bounds are set to the intrinsic size so the drawable renders at its natural size where
        // the caller does not set bounds itself.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * 获取Bitmap资源
     *
     * @param imgRes R.drawable.xxx
     */
    public static Bitmap getBitmap(int imgRes) {
        // Decodes a new bitmap on every call.
        return BitmapFactory.decodeResource(ApplicationHelper.getInstance().getContext().getResources(), imgRes);
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel: 14dp at density 2.75
     * gives 38.5 + 0.5 = 39.
     */
    public static int dip2px(float dpValue) {
        if (ApplicationHelper.getInstance().getContext() == null)
            return 0;
        final float scale = ApplicationHelper.getInstance().getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same formula without truncation, so the 0.5 offset stays in the result: 10dp at density 1.5
     * returns 15.5, not 15.
     */
    public static float dip2pxF(float dpValue) {
        if (ApplicationHelper.getInstance().getContext() == null)
            return 0;
        final float scale = ApplicationHelper.getInstance().getContext().getResources().getDisplayMetrics().density;
        return (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding. It takes the context as an argument instead of
     * using the shared one.
     */
    public static int px2dip(Context context, float pxValue) {
        if (context == null)
            return 0;
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Uses scaledDensity, which includes the user's font size setting, so the same pixel count
     * maps to fewer sp when large text is on.
     */
    public static int px2sp(float pxValue) {
        if (ApplicationHelper.getInstance().getContext() == null)
            return 0;
        final float fontScale = ApplicationHelper.getInstance().getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(float spValue) {
        if (ApplicationHelper.getInstance().getContext() == null)
            return 0;
        final float fontScale = ApplicationHelper.getInstance().getContext().getResources().getDisplayMetrics().scaledDensity;
        // Rounds like dip2px: 12sp at scaledDensity 3 gives 36.5, truncated to 36.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 得到设备屏幕的宽度
     */
    @SuppressWarnings("deprecation")
    public static int getDisplayWidth() {
        if (ApplicationHelper.getInstance().getContext() == null)
            return 0;
        return ((WindowManager) ApplicationHelper.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
    }

    /**
     * 得到设备屏幕的高度
     */
    @SuppressWarnings("deprecation")
    public static int getDisplayHeight() {
        if (ApplicationHelper.getInstance().getContext() == null)
            return 0;
        return ((WindowManager) ApplicationHelper.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
    }

    /**
     * 得到设备屏幕的真实高度
     */
    @SuppressWarnings("deprecation")
    public static int getDisplayRealHeight() {
        if (ApplicationHelper.getInstance().getContext() == null)
            return 0;
        WindowManager wm = (WindowManager) ApplicationHelper.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        int realHeight;
        // On API 17 and above, getRealMetrics reports the full panel height including system bars,
        // unlike getDisplayHeight. Older versions fall back to the plain display height.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealMetrics(dm);
            realHeight = dm.heightPixels;
        } else {
            realHeight = wm.getDefaultDisplay().getHeight();
        }
        return realHeight;
    }

    public static int getDeviceDpi() {
        if (ApplicationHelper.getInstance().getContext() == null)
            return 0;
        // Returns the density in dots per inch, for example 480, not the scale factor the
        // converters use.
        return ApplicationHelper.getInstance().getContext().getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * 判断虚拟导航栏是否存在，结果通过监听回调
     */
    public static void isNavigationBarExist(final Activity activity,
                                            final OnNavigationStateListener onNavigationStateListener) {
        // A null activity returns without calling the listener. Below API 20 no insets listener is
        // installed either, so the caller gets no callback at all.
        if (activity == null) {
            return;
        }
        // Read once here; every later inset callback compares against this resource value, not
        // against a measured on-screen bar.
        final int navigationHeight = UIHelper.getNavigationHeight(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Replaces any insets listener already set on the decor view and runs on every inset
            // dispatch, so the callback may fire many times.
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    int systemWindowInsetBottom = 0;
                    boolean isExit = false;
                    if (insets != null) {
                        systemWindowInsetBottom = insets.getSystemWindowInsetBottom();
                        // Counts as present only when the bottom inset equals the resource height
                        // exactly. Null insets count as absent with an inset of 0.
                        isExit = systemWindowInsetBottom == navigationHeight;
                    }
                    // Bottom insets larger than the bar height produce no callback.
                    if (onNavigationStateListener != null && systemWindowInsetBottom <= navigationHeight) {
                        onNavigationStateListener.onNavigationState(isExit, navigationHeight);
                    }
                    // Hands the insets to the decor view's own handling so the default fitting
                    // still happens after the check.
                    return activity.getWindow().getDecorView().onApplyWindowInsets(insets);
                }
            });
        }
    }

    public static int getNavigationHeight(Context activity) {
        if (activity == null) {
            return 0;
        }
        int navigationBarHeight = 0;
        Resources rs = activity.getResources();
        // Looks up the framework dimen by name; an id of 0 means it is not defined and the result
        // stays 0. The value is the configured bar height, returned whether or not a bar is shown.
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            navigationBarHeight = rs.getDimensionPixelSize(id);
        }
        return navigationBarHeight;
    }


    /**
     * isExit is true when the bottom inset matched the bar height; height is always the value from
     * getNavigationHeight.
     */
    public interface OnNavigationStateListener {
        void onNavigationState(boolean isExit, int height);
    }

}
