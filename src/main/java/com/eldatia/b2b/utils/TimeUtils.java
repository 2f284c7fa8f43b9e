/*
 * Formats dates as yyyy-MM-dd HH:mm:ss with the Chinese locale in the default time zone;
 * getCurTimeString applies that to the current moment.
 */
package com.eldatia.b2b.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间文本
 */
public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /**
     * 按 yyyy-MM-dd HH:mm:ss 格式化
     */
    public static String date2String(Date date) {
        // A new formatter per call shares no formatter state between threads.
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.CHINA).format(date);
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurTimeString() {
        return date2String(new Date());
    }
}
