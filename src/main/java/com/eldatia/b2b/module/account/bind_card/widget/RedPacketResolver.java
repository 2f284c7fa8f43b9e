/*
 * Finds every literal 我的钱包 in a Spannable and gives each match a click span carrying the matched
 * text plus an opaque 0xfffffd38 foreground color, then requests a redraw. It sets these spans on
 * every match without checking the listener.
 */
package com.eldatia.b2b.module.account.bind_card.widget;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RedPacketResolver implements Resolver {
    public static final String IMG_MATCH_REGULAR = "我的钱包";
    public static Pattern PATTERN = Pattern.compile(IMG_MATCH_REGULAR);

    @Override
    public void resolve(final TextView tv, Spannable span, SparseArray<Object> map,
                        final RichTexts.RichTextClickListener listener) {
        Matcher matcher = PATTERN.matcher(span);

        while (matcher.find()) {
            String group = matcher.group(0);
            RichTexts.TaggedInfo taggedInfo = new RichTexts.TaggedInfo(matcher.start(), matcher.end(), group);


            RichTexts.RichTextClickSpan clickSpan = new RichTexts.RichTextClickSpan(listener, taggedInfo.content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xfffffd38);
            // Spans cover the match from start inclusive to end exclusive, so in "打开我的钱包" they run
            // from 2 to 6.
            span.setSpan(clickSpan, taggedInfo.start, taggedInfo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击事件
            span.setSpan(colorSpan, taggedInfo.start, taggedInfo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.postInvalidate();
        }
    }
}
