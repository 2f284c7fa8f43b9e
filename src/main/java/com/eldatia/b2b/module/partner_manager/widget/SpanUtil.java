/*
 * Builds one SpannableStringBuilder from a list of rate strings and sets it on a TextView. Each
 * public overload only picks a size pair and boldness, then delegates to the private setSpan.
 */
package com.eldatia.b2b.module.partner_manager.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.List;

/**
 * 提成比例/换算比例的显示：一组比例（阶梯）用 "~" 连起来，每个比例的整数部分用大字，小数和单位用小字。
 * 例如 ["1.5%", "3%"] 显示为 "1.5%~3%"。
 */
public class SpanUtil {

    /**
     * 列表、卡片里的比例
     */
    public static void setSpan(List<String> rates, TextView textView) {
        setSpan(16, 12, rates, textView, false);
    }

    /**
     * 页面头部的比例（大字加粗）
     */
    public static void setSpan2(List<String> rates, TextView textView) {
        setSpan(24, 14, rates, textView, true);
    }

    /**
     * @param bigSize   整数部分字号(dp)
     * @param smallSize 小数和单位字号(dp)
     */
    public static void setSpan(int bigSize, int smallSize, List<String> rates, TextView textView) {
        setSpan(bigSize, smallSize, rates, textView, false);
    }

    private static void setSpan(int bigSize, int smallSize, List<String> rates, TextView textView, boolean bold) {
        // A null TextView makes every overload do nothing.
        if (textView == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null list leaves the builder empty, so the view's previous text is replaced by empty
        // text.
        if (rates != null) {
            for (String rate : rates) {
                if (rate == null) {
                    continue;
                }
                // The separator goes before each rate after the first non-empty one; a null or
                // empty rate adds nothing, so it never leaves a stray "~".
                if (builder.length() > 0) {
                    append(builder, "~", smallSize, false);
                }
                // 整数部分：开头连续的数字
                int end = 0;
                // Trace for "1.5%": end stops at 1, so "1" is big and ".5%" is small; for "-2%"
                // end stays 0 and the whole string is small.
                while (end < rate.length() && Character.isDigit(rate.charAt(end))) {
                    end++;
                }
                append(builder, rate.substring(0, end), bigSize, bold);
                append(builder, rate.substring(end), smallSize, false);
            }
        }
        textView.setText(builder);
    }

    private static void append(SpannableStringBuilder builder, String text, int size, boolean bold) {
        // Skipping empty text avoids zero-length spans, e.g. for a rate with no leading digits or
        // no suffix.
        if (text.isEmpty()) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        // The true flag makes the size dip; EXCLUSIVE_EXCLUSIVE keeps later appends from
        // stretching this span.
        builder.setSpan(new AbsoluteSizeSpan(size, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
