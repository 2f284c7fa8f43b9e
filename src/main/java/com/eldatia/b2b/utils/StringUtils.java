/*
 * Static helpers for text display: prices with a full-size integer part and a smaller fractional
 * part, masked phone numbers, number parsing with a fallback, and colored or clickable phrases
 * inside TextViews. The formatPrice overloads all delegate to one eight-argument version. They
 * pass -1 for any color or size they leave unset, and that version treats -1 as "do not apply".
 * The phrase helpers find each phrase by its first occurrence in the content.
 */
package com.eldatia.b2b.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.eldatia.common.R;
import com.torsanix.utils.ext.ListUtils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtils {

    public static SpannableStringBuilder formatPrice(String startContent, double price, String endContent) {
        // No endContents are passed, so the endContentsSize of -1 is never used.
        return formatPrice(-1.0f, startContent, -1, price, endContent, -1, -1, new String[0]);
    }

    public static SpannableStringBuilder formatPrice(String startContent, double price) {
        return formatPrice(-1.0f, startContent, -1, price, "", -1, -1, new String[0]);
    }

    public static SpannableStringBuilder formatPrice(String startContent, double price, float endContentsSize, String... endContents) {
        return formatPrice(-1.0f, startContent, -1, price, "", -1, endContentsSize, endContents);
    }

    public static SpannableStringBuilder formatPrice(float startSize, String startContent, int priceColor, double price, float endContentsSize, String... endContents) {
        return formatPrice(startSize, startContent, priceColor, price, "", -1, endContentsSize, endContents);
    }

    /**
     * 增加一个endContent字符串并制定颜色
     *
     * @param startContent
     * @param price
     * @param endContent        跟在价格后的字符串
     * @param endContentsColor  跟在价格后的字符串的颜色
     * @param endContentsSize
     * @param endContents
     * @return
     */
    public static SpannableStringBuilder formatPrice(String startContent, double price, String endContent, int endContentsColor, float endContentsSize, String... endContents) {
        return formatPrice(-1.0f, startContent, -1, price, endContent, endContentsColor, endContentsSize, endContents);
    }

    /**
     * 增加一个endContent字符串并制定颜色
     *
     * @param startSize
     * @param startContent
     * @param priceColor   价格部分字符串颜色
     * @param price
     * @param endContent        跟在价格后的字符串
     * @param endContentsColor  跟在价格后的字符串的颜色
     * @param endContentsSize
     * @param endContents
     * @return
     */
    public static SpannableStringBuilder formatPrice(float startSize, String startContent, int priceColor, double price, String endContent, int endContentsColor, float endContentsSize, String... endContents) {
        // Always two decimals: 12.5 gives "12.50" and 0 gives "0.00"; the separator comes from the
        // default locale.
        DecimalFormat format = new DecimalFormat("#0.00");
        String priceStr = format.format(price);
        String[] split = priceStr.split("\\.");
        SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder(startContent);
        //第一部分
        if (startSize != -1) builder.setProportion(startSize);
        // With a comma decimal separator, "12,50" has no dot and split yields one part, so the raw
        // double is appended instead, here "12.5".
        if (split == null || split.length < 2) {
            builder.append(price + "");
            if (priceColor != -1) builder.setForegroundColor(priceColor);
        } else {
            // For "12.50" this appends "12." at normal size and then "50" at 0.8 scale; each color
            // call follows the append it is meant to color.
            builder.append(split[0] + ".");
            if (priceColor != -1) builder.setForegroundColor(priceColor);
            builder.append(split[1]).setProportion(.8f);
            if (priceColor != -1) builder.setForegroundColor(priceColor);
        }
        // endContent gets no size or color here; only the later endContents use endContentsSize
        // and endContentsColor.
        builder.append(endContent);
        //第三部分
        if (endContents != null && endContents.length > 0)
            for (int i = 0; i < endContents.length; i++) {
                builder.append(endContents[i]).setProportion(endContentsSize);
                if (endContentsColor != -1) builder.setForegroundColor(endContentsColor);
            }
        return builder.create();
    }

    /**
     * Keeps the first three characters, then four stars, then the last four when the input is
     * longer than four. "13812345678" becomes "138****5678" and "1234" becomes "123****". Null or
     * inputs shorter than three characters throw inside the try and are returned unchanged.
     */
    public static String phoneShowStar(String userPhone) {
        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append(userPhone.substring(0, 3)).append("****");
            if (userPhone.length() - 4 > 0)
                buffer.append(userPhone.substring(userPhone.length() - 4, userPhone.length()));
            userPhone = buffer.toString();
        } catch (Exception e) {
        }
        return userPhone;
    }

    /**
     * Matches only ASCII digits, with no sign or decimal point; the * lets an empty string return
     * true, and null throws.
     */
    public static boolean isNum(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    /**
     * Builds "appendTarget price". With "¥" and 12.5 the text is "¥ 12.50": the prefix and its
     * space take 0.8 scale, "12." stays full size, and ".50" from the dot onward takes 0.8.
     */
    public static SpannableString convertPrice3(double priceLabel, String appendTarget) {
        DecimalFormat format = new DecimalFormat("#0.00");
        String priceStr = appendTarget + " " + format.format(priceLabel);
        SpannableString spannableString = new SpannableString(priceStr);
        try {
            // With no dot (a locale with another decimal separator) the text is returned with no
            // spans. A null appendTarget fails on length() and is caught, also leaving no spans.
            if (!TextUtils.isEmpty(priceStr) && priceStr.contains(".")) {
                spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, appendTarget.length() + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1f), appendTarget.length() + 1, priceStr.indexOf(".") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), priceStr.indexOf("."), priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * Same layout as convertPrice3 except the prefix keeps full size; only the part from the dot
     * shrinks to 0.8.
     */
    public static SpannableString convertPrice4(double priceLabel, String appendTarget) {
        DecimalFormat format = new DecimalFormat("#0.00");
        String priceStr = appendTarget + " " + format.format(priceLabel);
        SpannableString spannableString = new SpannableString(priceStr);
        try {
            if (!TextUtils.isEmpty(priceStr) && priceStr.contains(".")) {
                spannableString.setSpan(new RelativeSizeSpan(1f), 0, appendTarget.length() + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1f), appendTarget.length() + 1, priceStr.indexOf(".") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), priceStr.indexOf("."), priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * Same layout again, but only the prefix and its space shrink, to half size; the number stays
     * full size.
     */
    public static SpannableString convertPrice5(double priceLabel, String appendTarget) {
        DecimalFormat format = new DecimalFormat("#0.00");
        String priceStr = appendTarget + " " + format.format(priceLabel);
        SpannableString spannableString = new SpannableString(priceStr);
        try {
            if (!TextUtils.isEmpty(priceStr) && priceStr.contains(".")) {
                spannableString.setSpan(new RelativeSizeSpan(0.5f), 0, appendTarget.length() + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1f), appendTarget.length() + 1, priceStr.indexOf(".") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1f), priceStr.indexOf("."), priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }


    /**
     * Returns defaultVal for null, empty or unparsable text; parseDouble also accepts forms like "
     * 3.5 " or "1e3", giving 3.5 and 1000.0.
     */
    public static double convertToDouble(String object, double defaultVal) {
        if (TextUtils.isEmpty(object)) {
            return defaultVal;
        }
        double d;
        try {
            d = Double.parseDouble(object);
        } catch (Exception e) {
            d = defaultVal;
        }
        return d;
    }

    /**
     * Unlike a trimmed check, a string of spaces counts as not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }




    /**
     * Colors each phrase in need_clicks but attaches one listener to the whole TextView, so any
     * tap on it fires the listener. Each phrase must occur in content, since otherwise indexOf
     * returns -1 and setSpan throws; only the first occurrence is colored.
     */
    public static void setListener(final TextView tv, String content, int color, String[] need_clicks, final View.OnClickListener listener) {
        if (tv == null || TextUtils.isEmpty(content) || ListUtils.isEmpty(need_clicks)) {
            return;
        }
        SpannableStringBuilder sBuilder = new SpannableStringBuilder(content);
        for (String temp_content : need_clicks) {
            int startPos = content.indexOf(temp_content);
            int endPos = startPos + temp_content.length();
            sBuilder.setSpan(new ForegroundColorSpan(color), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setOnClickListener(listener);
        // A transparent highlight hides the background a tap would otherwise paint.
        tv.setHighlightColor(tv.getContext().getResources().getColor(android.R.color.transparent));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(sBuilder);
    }


    /**
     * Makes each phrase its own clickable span sharing one listener. Before calling it, the span
     * stores the phrase's index in need_clicks as the view's R.id.click_position tag, so the
     * listener reads that tag to tell which phrase was tapped. As in setListener, each phrase must
     * occur in content and only its first occurrence is linked.
     */
    public static void setAreaListener(final TextView tv, String content, final int color, String[] need_clicks, final boolean needLine, final View.OnClickListener listener) {
        if (tv == null || TextUtils.isEmpty(content) || ListUtils.isEmpty(need_clicks)) {
            return;
        }
        SpannableStringBuilder sBuilder = new SpannableStringBuilder(content);
        for (int i=0;i<need_clicks.length;i++) {
            // A separate final copy is needed because the anonymous span captures it while i keeps
            // changing.
            final int finalI = i;
            String temp_content=need_clicks[finalI];
            int startPos = content.indexOf(temp_content);
            int endPos = startPos + temp_content.length();

            sBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    widget.setTag(R.id.click_position,finalI);
                    listener.onClick(widget);
                }

                // Replaces the default link look with the given color, and underlines only when
                // needLine is true.
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(needLine);
                }
            }, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setHighlightColor(tv.getContext().getResources().getColor(android.R.color.transparent));
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(sBuilder);
    }


    /**
     * Colors only the changeColor prefix: with "Total:" and "10", characters 0 to 5 take the color
     * and "10" keeps the default.
     */
    public static void setSpan(TextView tv, String changeColor, int color, String content) {
        SpannableString spanString = new SpannableString(changeColor + content);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spanString.setSpan(span, 0, changeColor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanString);
    }

}
