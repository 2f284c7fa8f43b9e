/*
 * Marks each literal 用户协议 in a Spannable with a click span carrying the matched text and a #f88210
 * foreground color, but only when a listener is given. It then asks the TextView to redraw once
 * per match, and the map argument is not read.
 */
package com.eldatia.b2b.module.account.bind_card.widget;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户协议
 */
public class UserPrivacyResolver implements Resolver{

    public static final String IMG_MATCH_REGULAR = "用户协议";
    public static Pattern PATTERN = Pattern.compile(IMG_MATCH_REGULAR);
    @Override
    public void resolve(final TextView tv, Spannable span, SparseArray<Object> map, final RichTexts.RichTextClickListener listener) {

        Matcher matcher = PATTERN.matcher(span);
        // Matches never overlap, so "用户协议用户协议" yields two spans, from 0 to 4 and from 4 to 8.
        while (matcher.find()){
            String group = matcher.group(0);
            RichTexts.TaggedInfo taggedInfo = new RichTexts.TaggedInfo(matcher.start(), matcher.end(), group);
            if (listener != null){
                RichTexts.RichTextClickSpan clickSpan = new RichTexts.RichTextClickSpan(listener,taggedInfo.content);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f88210"));
                span.setSpan(clickSpan,taggedInfo.start,taggedInfo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置点击事件
                span.setSpan(colorSpan,taggedInfo.start,taggedInfo.end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.postInvalidate();
        }
    }

}
