/*
 * Keeps the app's open Activities in one stack with the newest on top, shared through a lazily
 * created singleton. Query methods compare by simple class name, clearAllActivity finishes
 * everything still held, and isForeground asks the system rather than the stack.
 */
package com.eldatia.b2b.app_manager;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Stack;

/**
 * 页面栈管理：BasicActivity 在 onCreate 时加入、onDestroy 时移除
 */
public class ActivityManager {

    private static ActivityManager instance;

    private final Stack<Activity> mActivityStack = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        synchronized (ActivityManager.class) {
            if (instance == null) {
                instance = new ActivityManager();
            }
            return instance;
        }
    }

    public void addActivity(Activity activity) {
        // Null and an Activity already in the stack are ignored, so each instance is held at most
        // once.
        if (activity != null && !mActivityStack.contains(activity)) {
            mActivityStack.push(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    public int getActivityNum() {
        return mActivityStack.size();
    }

    /**
     * 关闭栈中全部页面
     */
    public void clearAllActivity() {
        // Each Activity is popped before it is finished, so the stack ends empty even though
        // removeActivity may run for it later; pages already finishing are just dropped.
        while (!mActivityStack.isEmpty()) {
            Activity activity = mActivityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 栈中是否有该类名（getSimpleName）的页面
     */
    public boolean isContainsActivity(String simpleName) {
        for (Activity activity : mActivityStack) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前（栈顶）页面是否是该类名的页面
     */
    public boolean currentIsThisActivity(String simpleName) {
        return !mActivityStack.isEmpty()
                && mActivityStack.peek().getClass().getSimpleName().equals(simpleName);
    }

    /**
     * 当前页面的上一个页面（关闭当前页后回到的页面）是否是该类名的页面
     */
    public boolean lastIsThisActivity(String simpleName) {
        int size = mActivityStack.size();
        // With stack [A, B, C] and C on top, size 3 gives index 1, which is B, the page shown
        // after C closes; with fewer than two pages the answer is false.
        return size >= 2 && mActivityStack.get(size - 2).getClass().getSimpleName().equals(simpleName);
    }

    /**
     * 应用进程是否在前台。系统给不出进程信息时按在前台处理，不做后台提示。
     */
    public boolean isForeground(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named like the package is checked, and only IMPORTANCE_FOREGROUND
            // counts; a list without that process gives false.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
