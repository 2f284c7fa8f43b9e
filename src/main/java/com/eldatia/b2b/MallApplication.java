/*
 * Application entry point: it installs the crash handler first, then runs the two
 * ApplicationHelper setup steps and starts the launch record, and finally registers itself on the
 * default EventBus. Each event posted with the EventManager.TAG_RECORD tag then reaches onRecord
 * and is stored locally by RecordOperation.
 */
package com.eldatia.b2b;

import android.app.Application;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.app_manager.MyCrashHandler;
import com.eldatia.b2b.databases.business.RecordOperation;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.common_entity.RecordEntity;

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
        // 足迹：本次启动的设备信息和启动时间，之后 EventManager.record 的每条事件都存到本地等待上传
        RecordOperation.getInstance().setLauncherTime();
        // Registration comes last, so record events are received only after the helpers and launch
        // time are set up.
        EventBus.getDefault().register(this);
    }

    @Subscriber(tag = EventManager.TAG_RECORD)
    public void onRecord(RecordEntity.RecordEvent recordEvent) {
        RecordOperation.getInstance().addLocalRecord(recordEvent);
    }
}
