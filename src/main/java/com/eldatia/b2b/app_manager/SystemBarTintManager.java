/*
 * Adds two plain Views to the Activity's decor view: one at the top, sized to the framework's
 * status bar height, and one at the bottom, sized to its navigation bar height. Both start hidden.
 * Enabling the status bar tint makes the window's status bar transparent on Lollipop and later and
 * shows the top View, so its color shows through. The bottom View is shown only when the framework
 * reports a navigation bar height.
 */
package com.eldatia.b2b.app_manager;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 沉浸式状态栏着色：在透明状态栏（和导航栏）下面垫一层有颜色的 View
 */
public class SystemBarTintManager {

    /**
     * 默认的着色，半透明黑
     */
    public static final int DEFAULT_TINT_COLOR = 0x99000000;

    private final Activity mActivity;
    private View mStatusBarTintView;
    private View mNavBarTintView;
    private boolean mStatusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
        Window window = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();

        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getInternalDimension("status_bar_height"));
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setBackgroundColor(DEFAULT_TINT_COLOR);
        mStatusBarTintView.setVisibility(View.GONE);
        decorViewGroup.addView(mStatusBarTintView);

        mNavBarTintView = new View(activity);
        FrameLayout.LayoutParams navParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getInternalDimension("navigation_bar_height"));
        navParams.gravity = Gravity.BOTTOM;
        mNavBarTintView.setLayoutParams(navParams);
        mNavBarTintView.setBackgroundColor(DEFAULT_TINT_COLOR);
        mNavBarTintView.setVisibility(View.GONE);
        decorViewGroup.addView(mNavBarTintView);
    }

    /**
     * 开启后状态栏透明，由垫在下面的 View 显示颜色
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        // The flag is stored first because setStatusBarTintColor ignores colors while tint is off,
        // so callers must enable tint before setting a color.
        mStatusBarTintEnabled = enabled;
        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * 只有有虚拟导航栏的设备才会显示
     */
    public void setNavigationBarTintEnabled(boolean enabled) {
        // A height of 0 comes from getInternalDimension finding no framework dimen, and keeps the
        // bottom View hidden.
        boolean hasNavBar = mNavBarTintView.getLayoutParams().height > 0;
        mNavBarTintView.setVisibility(enabled && hasNavBar ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        if (mStatusBarTintEnabled) {
            mStatusBarTintView.setBackgroundColor(color);
        }
    }

    private int getInternalDimension(String name) {
        Resources res = mActivity.getResources();
        int resourceId = res.getIdentifier(name, "dimen", "android");
        // Looks up a dimen of the android framework package by name; 0 when the platform has none.
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }
}
