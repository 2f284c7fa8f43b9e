package com.eldatia.b2b.databases.base_logic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的简单封装，一个 name 对应一个存储文件。
 * put 系列立即写盘（commit），putStringAsy 异步写盘（apply）。
 * double 以字符串形式保存，所以也能用 getString 读出。
 */
public class TinyDB {

    private final SharedPreferences preferences;

    public TinyDB(Context appContext, String name) {
        preferences = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 没有该值时返回空串
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /**
     * 异步写入，适合频繁或较大的内容
     */
    public void putStringAsy(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 没有该值时返回 0
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    /**
     * 没有该值时返回 0
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    /**
     * 没有该值时返回 Long.MAX_VALUE
     */
    public long getLongDefaultMaxValue(String key) {
        return preferences.getLong(key, Long.MAX_VALUE);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    /**
     * 没有该值或不是数字时返回 0
     */
    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void putDouble(String key, double value) {
        putString(key, String.valueOf(value));
    }

    /**
     * 没有该值时返回 false
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * 没有该值时返回 true
     */
    public boolean getBooleanDefaultTrue(String key) {
        return preferences.getBoolean(key, true);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * 清空该存储文件中的全部内容
     */
    public void clear() {
        preferences.edit().clear().commit();
    }
}
