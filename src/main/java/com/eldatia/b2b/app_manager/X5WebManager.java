/*
 * Starts preloading the X5 web core through the application context and only logs the two init
 * callbacks. The call returns at once, and nothing waits for either callback.
 */
package com.eldatia.b2b.app_manager;

import android.app.Application;

import com.tencent.smtt.sdk.QbSdk;
import com.torsanix.utils.LogUtil;

/**
 * 腾讯 X5 内核初始化
 */
public class X5WebManager {

    private static final String TAG = "X5WebManager";

    private X5WebManager() {
    }

    /**
     * 后台预加载本机已有的 X5 内核（不检查、不下载新内核）；内核不可用时 WebView 自动使用系统内核
     */
    public static void initX5(Application application) {
        QbSdk.preInit(application.getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                LogUtil.d(TAG, "onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                // isX5 false means web views will run on the system WebView.
                LogUtil.d(TAG, "onViewInitFinished isX5=" + isX5);
            }
        });
    }
}
