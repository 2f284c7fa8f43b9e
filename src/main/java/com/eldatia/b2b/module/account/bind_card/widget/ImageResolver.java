/*
 * Scans a Spannable for a run of digits followed by 家银行. When a listener is supplied, it makes
 * each run clickable and paints it opaque red, then schedules a redraw of the TextView.
 */
package com.eldatia.b2b.module.account.bind_card.widget;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageResolver implements Resolver{
    /**
     * \\d+ is greedy, so in "共12家银行" the match runs from index 1 to 6 and covers "12家银行", whole
     * number included.
     */
    public static final String IMG_MATCH_REGULAR = "\\d+家银行";
    public static Pattern PATTERN = Pattern.compile(IMG_MATCH_REGULAR);

    public ImageResolver() {
    }

    @Override
    public void resolve(final TextView tv, Spannable span, SparseArray<Object> map, final RichTexts.RichTextClickListener listener) {
        Matcher matcher = PATTERN.matcher(span);
        while (matcher.find()){
            String group = matcher.group(0);
            RichTexts.TaggedInfo taggedInfo = new RichTexts.TaggedInfo(matcher.start(), matcher.end(), group);

            if (listener != null){
                // The click span holds the matched text, so the listener receives the full string,
                // for example "12家银行".
                RichTexts.RichTextClickSpan clickSpan = new RichTexts.RichTextClickSpan(listener,taggedInfo.content);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff0000);
                span.setSpan(clickSpan,taggedInfo.start,taggedInfo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击事件
                span.setSpan(colorSpan, taggedInfo.start, taggedInfo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.postInvalidate();
        }
    }
}
