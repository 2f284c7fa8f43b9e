/*
 * Collects text segments with their colors in order. toSpannable concatenates them and puts one
 * foreground-color span over each segment.
 */
package com.eldatia.b2b.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.LinkedList;

/**
 * 连续多个文本的颜色设置
 */
public final class ColorStringBuilder {

    private final LinkedList<StrSeg> strSegs = new LinkedList<>();

    private static class StrSeg {
        String text;
        int color;
    }

    /**
     * @param str 要设置的内容
     * @param color 要设置的文本的颜色
     * @return 当前类
     */
    public ColorStringBuilder append(String str, int color) {
        StrSeg strSeg = new StrSeg();
        strSeg.text = str;
        strSeg.color = color;

        strSegs.add(strSeg);
        return this;
    }

    /**
     * 将字符串转换成ForegroundColorSpan格式
     * @return 转换后格式
     */
    public SpannableStringBuilder toSpannable() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // start is the offset where the current segment begins. For example, "Total:" and then
        // "12" give spans over 0 to 6 and 6 to 8.
        int start = 0;
        for (StrSeg strSeg : strSegs) {
            String text = strSeg.text;

            // Null or empty segments are skipped, so they add no zero-length span and do not shift
            // later offsets.
            if (TextUtils.isEmpty(text)) {
                continue;
            }

            int length = text.length();

            stringBuilder.append(text);
            stringBuilder.setSpan(new ForegroundColorSpan(strSeg.color)
                    , start, start + length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            start += length;
        }
        return stringBuilder;
    }
}
