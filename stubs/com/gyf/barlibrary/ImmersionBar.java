/*
 * Stands in for com.gyf.barlibrary.ImmersionBar of ImmersionBar 2.x (not served), under the name
 * the code uses. Hands on to com.gyf.immersionbar.ImmersionBar of the served immersionbar 3.2.2,
 * which does the status bar work; this class keeps the 2.x instance destroy().
 */
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {
    private final com.gyf.immersionbar.ImmersionBar mBar;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar) {
        mBar = bar;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity));
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mBar.fitsSystemWindows(fits);
        return this;
    }

    /**
     * @param statusBarColor a colour resource id
     */
    public ImmersionBar statusBarColor(int statusBarColor) {
        mBar.statusBarColor(statusBarColor);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mBar.statusBarDarkFont(isDarkFont);
        return this;
    }

    /**
     * @param statusAlpha how much the bar is darkened where dark text is not supported
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mBar.statusBarDarkFont(isDarkFont, statusAlpha);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mBar.transparentStatusBar();
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mBar.keyboardEnable(enable);
        return this;
    }

    public ImmersionBar navigationBarEnable(boolean enable) {
        mBar.navigationBarEnable(enable);
        return this;
    }

    public void init() {
        mBar.init();
    }

    /**
     * In 3.2.2 the bar of an activity is released by the library itself when that activity is
     * destroyed (it watches the activity through a fragment of its own), so nothing is left to do
     * here.
     */
    public void destroy() {
    }
}
