/*
 * Marks each literal 隐私协议 in a Spannable as clickable and colors it #f88210, but only when a click
 * listener is passed. Text with no match is left unchanged, and the map argument is not read.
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
 *
 *  隐私协议:
 */
public class PrivacyResolver implements Resolver {
    public static final String IMG_MATCH_REGULAR = "隐私协议";
    public static Pattern PATTERN = Pattern.compile(IMG_MATCH_REGULAR);

    @Override
    public void resolve(final TextView tv, Spannable span, SparseArray<Object> map,final RichTexts.RichTextClickListener listener) {
        Matcher matcher = PATTERN.matcher(span);

        while (matcher.find()){
            String group = matcher.group(0);
            RichTexts.TaggedInfo taggedInfo = new RichTexts.TaggedInfo(matcher.start(), matcher.end(), group);
            if (listener != null){
                RichTexts.RichTextClickSpan clickSpan = new RichTexts.RichTextClickSpan(listener,taggedInfo.content);
                // Color.parseColor turns "#f88210" into an opaque ARGB int, with alpha 0xff. It is
                // parsed again for every match.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f88210"));
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the match
                // outside the link.
                span.setSpan(clickSpan,taggedInfo.start,taggedInfo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(colorSpan,taggedInfo.start,taggedInfo.end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.postInvalidate();
        }
    }


}
