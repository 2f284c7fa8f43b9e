/*
 * Installs itself as the process-wide handler for uncaught exceptions and keeps the handler that
 * was set before it. When a TimeoutException arrives and Rom.isOppo() is true, the crash is
 * absorbed: the finalizer watchdog daemon is restarted by reflection and the exception is reported
 * to Bugly as a caught one. Every other throwable goes to the saved handler, so init() must run
 * before any crash arrives.
 */
package com.eldatia.b2b.app_manager;

import com.tencent.bugly.crashreport.CrashReport;
import com.eldatia.b2b.utils.Rom;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeoutException;

import okhttp.excption.BussinessException;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;//系统默认的UncaughtException处理类

    /**
     * The holder class is initialized only on the first getInstance() call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class CrashHandlerHolder {
        static final MyCrashHandler INSTANCE = new MyCrashHandler();
    }

    public static MyCrashHandler getInstance() {
        return CrashHandlerHolder.INSTANCE;
    }

    private MyCrashHandler() {
    }

    /**
     * 初始化, 获取系统默认的UncaughtException处理器, 设置该CrashHandler为程序的默认处理器
     */
    public void init() {
        // This read must come before the replacement on the next line. Otherwise the saved handler
        // would be this object, and delegation would call itself.
        mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (e instanceof TimeoutException
                && Rom.isOppo()) {
            restart();
            CrashReport.postCatchedException(new BussinessException("gc超时重启了"));
        } else {
            mDefaultUncaughtExceptionHandler.uncaughtException(t, e);
        }
    }

    public void restart() {
        try {
            // stop and start are looked up on the superclass, and INSTANCE is a static field, so
            // field.get(null) needs no receiver.
            Class<?> cls = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = cls.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);

            Field field = cls.getDeclaredField("INSTANCE");
            field.setAccessible(true);

            Object obj = field.get(null);
            method.invoke(obj);

            method = cls.getSuperclass().getDeclaredMethod("start");
            method.setAccessible(true);
            method.invoke(obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
