/*
 * Hashes a string's bytes with the platform MD5 digest and renders the 16-byte result as hex text,
 * two characters per byte.
 */
package com.eldatia.b2b.module.pay.weixinpay;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * MD5 摘要，结果为 32 位小写十六进制
 */
public class MD5Util {
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "a", "b", "c", "d", "e", "f"};

    private static String byteArrayToHexString(byte[] b) {
        StringBuilder resultSb = new StringBuilder();
        for (byte aB : b) {
            int n = aB & 0xff;
            // n / 16 picks the high nibble and n % 16 the low one, so byte -1 becomes 255 and
            // prints as "ff".
            resultSb.append(HEX_DIGITS[n / 16]).append(HEX_DIGITS[n % 16]);
        }
        return resultSb.toString();
    }

    /**
     * @param origin      原文
     * @param charsetname 编码，为空时使用平台默认编码
     * @return 摘要，出错时返回 null
     */
    public static String MD5Encode(String origin, String charsetname) {
        String resultString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (TextUtils.isEmpty(charsetname)) {
                resultString = byteArrayToHexString(md.digest(origin.getBytes()));
            } else {
                resultString = byteArrayToHexString(md.digest(origin.getBytes(charsetname)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }
}
