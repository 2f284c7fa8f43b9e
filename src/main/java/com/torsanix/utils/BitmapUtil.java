/*
 * Decodes image bytes into a Bitmap.
 */
package com.torsanix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap 转换
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * 字节数组解码成图片，空数组返回 null
     */
    public static Bitmap byteToBitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
