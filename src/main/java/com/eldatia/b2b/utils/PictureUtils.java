/*
 * Static helpers for image files and QR codes. scal downsamples a picture by powers of two and
 * rewrites it as JPEG in the camera cache directory, saveBitmap writes a bitmap to the public
 * pictures folder, and both go through write. The QR builders share createQRCode, which turns a
 * zxing bit matrix into a black and white ARGB bitmap; the logo variant then paints a scaled logo
 * over the centre.
 */
package com.eldatia.b2b.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片缩放、保存和二维码生成
 */
public class PictureUtils {

    /**
     * 缩放后图片的最长边
     */
    private static final int MAX_SIDE = 1280;

    private PictureUtils() {
    }

    /**
     * 把图片缩到最长边不超过 MAX_SIDE，存到拍照缓存目录并返回新文件；
     * 图片无法解码时返回原文件
     */
    public static File scal(String path) {
        // The first decode reads only the bounds; the second decodes pixels with the chosen sample
        // size.
        File source = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side fits: a 4000x3000 picture gives 4000, 2000 and
        // then 1000, so sample is 4. A file whose bounds cannot be read reports -1 sizes and keeps
        // sample 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        File dir = new File(ApplicationHelper.getInstance().getCameraCacheDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The timestamp keeps names apart between calls; the output is always JPEG at quality 80
        // whatever the source format.
        File out = new File(dir, "scal_" + System.currentTimeMillis() + "_" + source.getName());
        if (!write(bitmap, out, Bitmap.CompressFormat.JPEG, 80)) {
            // Falls back to the untouched source when writing fails, so callers always get a file
            // back.
            out = source;
        }
        // The bitmap is only needed for writing, so it is recycled before returning.
        bitmap.recycle();
        return out;
    }

    /**
     * 把图片存到系统图片目录，返回保存的文件；保存失败时返回 null
     */
    public static File saveBitmap(Bitmap bitmap, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // Format follows the name: ".png" in any letter case gives PNG, anything else JPEG, both
        // at quality 100.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        if (!write(bitmap, file, format, 100)) {
            return null;
        }
        return file;
    }

    /**
     * Returns false only when opening or flushing the stream throws IOException; the stream is
     * closed in every case.
     */
    private static boolean write(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 生成边长为 size（px）的二维码，内容为空或生成失败时返回 null
     */
    public static Bitmap create2DCode(String content, int size) {
        // No quiet zone and the lowest error correction level.
        return createQRCode(content, size, 0, ErrorCorrectionLevel.L);
    }

    /**
     * 生成中间带 logo 的二维码，logo 占二维码边长的 1/5；margin 为白边宽度（模块数）
     */
    public static Bitmap createQRCodeWithLogo(String content, int size, int margin, Bitmap logo) {
        // 中间盖住了部分模块，用最高容错级别
        Bitmap qrBitmap = createQRCode(content, size, margin, ErrorCorrectionLevel.H);
        if (qrBitmap == null || logo == null) {
            return qrBitmap;
        }
        // Example: size 500 gives a 100px logo drawn at (200, 200), which centres it.
        int logoSize = size / 5;
        Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
        Canvas canvas = new Canvas(qrBitmap);
        canvas.drawBitmap(scaledLogo, (size - logoSize) / 2f, (size - logoSize) / 2f, null);
        return qrBitmap;
    }

    private static Bitmap createQRCode(String content, int size, int margin, ErrorCorrectionLevel level) {
        // Null or empty content, or a size of zero or less, returns null before any encoding.
        if (content == null || content.length() == 0 || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            // Copies the matrix row by row into the pixel array: set modules black, all others
            // white.
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
