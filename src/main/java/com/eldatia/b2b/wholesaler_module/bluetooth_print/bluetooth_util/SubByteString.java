/*
 * Fits text into GBK byte limits. subStr returns the longest prefix of a string whose GBK encoding
 * fits a byte budget. getSubedStrings cuts a string into consecutive such prefixes by calling
 * subStr and then continuing with the text that remains, so the pieces come out in input order.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SubByteString {

    /**
     * @param string 原字符串
     * @param length 允许的最大GBK字节数
     * @return 截取后的字符串
     */
    public static String subStr(String string, int length)
            throws UnsupportedEncodingException {
        // Null gives a single space, not null or an empty string.
        if (string == null)
            return " ";
        byte[] byteStr = null;
        int start = 0;
        int end = length;
        // Cuts to at most length characters before encoding, then the loop drops one character at
        // a time; e.g. "ab中文" with length 4 encodes to 6 bytes, so end falls to 3 and "ab中" (4
        // bytes) is returned.
        string = string.substring(0, string.length() < end ? string.length() : end);
        byteStr = string.getBytes("GBK");

        while (byteStr.length > length) {
            string = string.substring(start, --end > string.length() ? string.length() : end);
            byteStr = string.getBytes("GBK");
        }
        return string;
    }

    /**
     * 按GBK字节长度将字符串分割成多段
     */
    public static String[] getSubedStrings(String string, int max) {
        // Null or empty input returns null, not an empty array.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        string = new String(string);
        int length = 0;
        int byteLength = 0;
        try {
            byteLength = string.getBytes("GBK").length;
            length = byteLength / max;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The least piece count, rounded up (13 bytes with max 6 gives 3), only sizes the list: a
        // piece left short by a double-byte character that does not fit makes more pieces.
        if (byteLength % max > 0)
            length++;

        List<String> strings = new ArrayList<>(length);
        while (string.length() > 0) {
            String piece = null;
            try {
                piece = SubByteString.subStr(string, max);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // An empty piece means not even the first character fits in max bytes, as with a
            // double-byte character and max 1; the loop stops instead of never advancing, and the
            // remaining text is not returned.
            if (piece.length() == 0)
                break;
            strings.add(piece);
            string = string.substring(piece.length());
        }
        return strings.toArray(new String[0]);
    }
}
