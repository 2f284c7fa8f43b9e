/*
 * Static read and write wrappers over one private SharedPreferences file named "tcore", opened
 * through the context that ApplicationHelper holds.
 */
package com.eldatia.b2b;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldatia.b2b.app_manager.ApplicationHelper;

/**
 * 应用级的零散开关和设置（引导是否已看过、商品排序等），存于同一个 SharedPreferences 文件
 */
public class Tcore {

    private static final String PREF_NAME = "tcore";

    private Tcore() {
    }

    private static SharedPreferences getPreferences() {
        // The file is looked up on every call; writes use apply, so they reach disk asynchronously
        // while later reads in this process already see the new value.
        return ApplicationHelper.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
