/*
 * Converts a bitmap into one ESC/POS raster command: an 8-byte GS v 0 header followed by the image
 * rows packed one bit per dot. The instance holds no state, so the lazily created singleton is
 * shared by all callers.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 图片转打印数据：按灰度二值化后用 GS v 0 光栅位图指令输出
 */
public class PrintPic {

    private static PrintPic mInstance;

    private PrintPic() {
    }

    public static synchronized PrintPic getInstance() {
        if (mInstance == null) {
            mInstance = new PrintPic();
        }
        return mInstance;
    }

    /**
     * 每个像素一个点：足够暗且不透明的像素打黑点，一行 8 个点合成一个字节
     */
    public byte[] draw2PxPoint(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rounds up: width 384 gives 48 bytes, width 10 gives 2 with the last 6 bits unset.
        int bytesPerRow = (width + 7) / 8;
        byte[] data = new byte[8 + bytesPerRow * height];
        // GS v 0 m xL xH yL yH
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0x00;
        data[4] = (byte) (bytesPerRow % 256);
        data[5] = (byte) (bytesPerRow / 256);
        data[6] = (byte) (height % 256);
        data[7] = (byte) (height / 256);
        int[] pixels = new int[width];
        int k = 8;
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if (isBlack(pixels[x])) {
                    // The leftmost dot is the high bit: x = 9 sets 0x40 in the row's second byte.
                    data[k + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
            k += bytesPerRow;
        }
        return data;
    }

    private static boolean isBlack(int pixel) {
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        // Weighted gray: pure red (255,0,0) gives 76, under 128, so it prints black; a pixel with
        // alpha under 128 never prints.
        int gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
        return gray < 128;
    }
}
