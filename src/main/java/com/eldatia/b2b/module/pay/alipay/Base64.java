/*
 * Static-only encoder: encode walks the input in groups of three bytes and spreads their 24 bits
 * over four 6-bit alphabet indices.
 */
package com.eldatia.b2b.module.pay.alipay;

/**
 * Base64 编码（标准字母表，带 = 补位，不换行）
 */
public final class Base64 {
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private Base64() {
    }

    /**
     * @param binaryData 待编码的数据
     * @return 编码后的字符串，binaryData 为 null 时返回 null
     */
    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }
        // Exact size: each started group of three bytes yields four characters, e.g. 5 bytes give
        // 8.
        StringBuilder builder = new StringBuilder((binaryData.length + 2) / 3 * 4);
        for (int i = 0; i < binaryData.length; i += 3) {
            int b0 = binaryData[i] & 0xff;
            int b1 = i + 1 < binaryData.length ? binaryData[i + 1] & 0xff : 0;
            int b2 = i + 2 < binaryData.length ? binaryData[i + 2] & 0xff : 0;
            builder.append(ALPHABET[b0 >> 2]);
            builder.append(ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)]);
            // A missing byte was read as 0 above, and its slot becomes '='; a single input byte
            // 0x4D yields indices 19 and 16, followed by two '='.
            builder.append(i + 1 < binaryData.length ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : '=');
            builder.append(i + 2 < binaryData.length ? ALPHABET[b2 & 0x3f] : '=');
        }
        return builder.toString();
    }
}
