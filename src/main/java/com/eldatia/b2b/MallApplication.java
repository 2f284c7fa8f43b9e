package com.eldatia.b2b;

import android.app.Application;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.app_manager.MyCrashHandler;

/**
 * 应用入口
 */
public class MallApplication extends Application {

    /**
     * H5 注册时填写的手机号，由 JS 桥写入
     */
    public static String registerPhone;

    /**
     * H5 页面（注册、支付）完成后置为 true，回到原生页面时据此刷新
     */
    public static boolean isRefresh;

    @Override
    public void onCreate() {
        super.onCreate();
        // 崩溃处理最先接管，之后初始化中的异常也经过它
        MyCrashHandler.getInstance().init();
        // 先记录 Application 并初始化图片框架，再依次初始化网络、缓存目录、日志、屏幕信息和 X5
        ApplicationHelper.getInstance().initApplicationFirst(this);
        ApplicationHelper.getInstance().initApplication(this);
    }
}
