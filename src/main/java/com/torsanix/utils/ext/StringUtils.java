package com.torsanix.utils.ext;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 只允许中文、字母、数字以及括号、横线、下划线
     */
    private static final Pattern NORMAL_CHARS = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9()（）_\\-]+$");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 价格前加符号，符号和小数部分缩小显示，例如 "¥" 和 "12.5" 得到 "¥12.50"
     */
    public static SpannableString convertPrice(String priceLabel, String appendTarget) {
        return convertPrice(parsePrice(priceLabel), appendTarget);
    }

    public static SpannableString convertPrice(double priceLabel, String appendTarget) {
        return formatPrice(priceLabel, appendTarget, 0.8f, 0.8f);
    }

    /**
     * 与 convertPrice 相同，只是符号保持原大小，小数部分缩小
     */
    public static SpannableString convertPrice2(String priceLabel, String appendTarget) {
        return convertPrice2(parsePrice(priceLabel), appendTarget);
    }

    public static SpannableString convertPrice2(double priceLabel, String appendTarget) {
        return formatPrice(priceLabel, appendTarget, 1f, 0.8f);
    }

    /**
     * Thousands commas are stripped first, so "1,234.5" parses to 1234.5; empty or unparseable
     * text becomes 0 and shows as 0.00.
     */
    private static double parsePrice(String priceLabel) {
        if (TextUtils.isEmpty(priceLabel)) {
            return 0;
        }
        try {
            return Double.parseDouble(priceLabel.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static SpannableString formatPrice(double price, String appendTarget, float targetSize, float decimalSize) {
        String prefix = appendTarget == null ? "" : appendTarget;
        // "#0.00" always gives at least one integer digit and exactly two decimals, so 0.5 becomes
        // "0.50". The decimal separator follows the default locale.
        String priceStr = prefix + new DecimalFormat("#0.00").format(price);
        SpannableString spannableString = new SpannableString(priceStr);
        // Example: prefix "¥" and 12.5 give "¥12.50"; the prefix span covers [0,1) and, with dot
        // at 3, the decimal span covers [3,6).
        int dot = priceStr.indexOf(".");
        if (prefix.length() > 0) {
            spannableString.setSpan(new RelativeSizeSpan(targetSize), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // When no '.' is found, no decimal span is set and only the prefix is scaled.
        if (dot >= 0) {
            spannableString.setSpan(new RelativeSizeSpan(decimalSize), dot, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 每个字符转成 \\uXXXX 形式，null 当作空串
     */
    public static String string2Unicode(String string) {
        if (string == null) {
            return "";
        }
        StringBuilder unicode = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            unicode.append("\\u").append(String.format("%04x", (int) string.charAt(i)));
        }
        return unicode.toString();
    }

    /**
     * 取出 url 中 ? 之后的参数，没有参数时返回空 Map
     */
    public static Map<String, String> getUrlParams(String url) {
        // A new mutable HashMap is returned, even when the url has no query.
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url) || !url.contains("?")) {
            return params;
        }
        // The query starts after the first '?'.
        String query = url.substring(url.indexOf("?") + 1);
        // 锚点不属于参数
        int anchor = query.indexOf("#");
        if (anchor >= 0) {
            query = query.substring(0, anchor);
        }
        // Empty pairs from "&&" are skipped, and a repeated key keeps its last value:
        // "a=1&b&a=2#top" gives {a=2, b=""}. Values are not URL-decoded.
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int index = pair.indexOf("=");
            if (index < 0) {
                params.put(pair, "");
            } else {
                // The split is at the first '=', so a value may itself contain '='.
                params.put(pair.substring(0, index), pair.substring(index + 1));
            }
        }
        return params;
    }

    /**
     * 手机号中间四位打码，例如 13812345678 -> 138****5678；长度不足 7 位原样返回
     */
    public static String getSecretPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The first 3 and last 4 characters are kept; 11 digits lose 4 to the mask, fewer lose
        // fewer, and exactly 7 keep all of them with "****" placed between.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 不含特殊字符时返回 true
     */
    public static boolean checkMatchString(String str) {
        // null fails here, and so does "", because the pattern needs at least one character.
        return str != null && NORMAL_CHARS.matcher(str).matches();
    }
}
