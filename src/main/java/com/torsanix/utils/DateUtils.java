/*
 * Converts between date text, Date values and millisecond timestamps through SimpleDateFormat.
 * Each call builds its own formatter with Locale.CHINA, so no formatter is shared between calls
 * and output does not depend on the device locale.
 */
package com.torsanix.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式转换
 */
public class DateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /**
     * 把 fromPattern 格式的日期文本转成 toPattern 格式；解析失败时原样返回
     */
    public static String formateDate2Str(String fromPattern, String toPattern, String date) {
        // Null or empty input gives "" without parsing.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            Date d = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(d);
        } catch (ParseException e) {
            // On a parse failure the input is returned unchanged, so callers cannot tell a failed
            // conversion from text that was already in the right form.
            return date;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 文本转成毫秒时间戳文本
     */
    public static String dateToStamp(String date) throws ParseException {
        // Unlike formateDate2Str, parse errors reach the caller here.
        Date d = new SimpleDateFormat(DEFAULT_PATTERN, Locale.CHINA).parse(date);
        return String.valueOf(d.getTime());
    }

    /**
     * 毫秒时间戳文本按 pattern 格式化
     */
    public static String stampToDate(String stamp, String pattern) {
        // Long.parseLong throws NumberFormatException for non-numeric text.
        return formatLong(Long.parseLong(stamp), pattern);
    }

    public static String formatLong(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getDateString(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 倒计时毫秒数显示成 时:分:秒，例如 3723000 -> 01:02:03；负数按 0 处理
     */
    public static String formatCountdown(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        // Hours do not wrap at 24, e.g. 90061000 ms is 90061 s, giving 25:01:01; more than 99
        // hours gives more than two hour digits.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
