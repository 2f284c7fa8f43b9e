/*
 * Finds every literal occurrence of the 找回提现密码 phrase in a Spannable. When a click listener is
 * given, each match gets a click span carrying the matched text and an opaque red foreground span,
 * so taps on it reach the listener.
 */
package com.eldatia.b2b.module.account.bind_card.widget;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 找回提现密码
 */
public class ForgetResolver implements Resolver{
    public static final String IMG_MATCH_REGULAR = "找回提现密码";
    /**
     * The pattern is compiled once and shared by all instances. It has no regex metacharacters, so
     * it matches the phrase exactly as written.
     */
    public static Pattern PATTERN = Pattern.compile(IMG_MATCH_REGULAR);

    public ForgetResolver() {
    }

    @Override
    public void resolve(final TextView tv, Spannable span, SparseArray<Object> map, final RichTexts.RichTextClickListener listener) {
        Matcher matcher = PATTERN.matcher(span);
        // find() walks matches left to right without overlap, and with no match the text is left
        // untouched. The view is asked to redraw once per match, even when no listener was passed
        // and no spans were set.
        while (matcher.find()){
            String group = matcher.group(0);
            RichTexts.TaggedInfo taggedInfo = new RichTexts.TaggedInfo(matcher.start(), matcher.end(), group);
            if (listener != null){
                RichTexts.RichTextClickSpan clickSpan = new RichTexts.RichTextClickSpan(listener,taggedInfo.content);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff0000);
                span.setSpan(clickSpan,taggedInfo.start,taggedInfo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击事件
                span.setSpan(colorSpan, taggedInfo.start, taggedInfo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.postInvalidate();
        }
    }
}
