/*
 * Helpers for paths and images: splitting a file name from a path or url, testing existence, and
 * shrinking an image to a JPEG. compressFile first reads only the image bounds, picks a
 * power-of-two sample size from them, then decodes and writes the smaller bitmap.
 */
package com.torsanix.utils.ext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 压缩后图片的最长边
     */
    private static final int MAX_SIDE = 1280;

    private FileUtils() {
    }

    /**
     * 路径或 url 最后一个 / 之后的文件名（含扩展名），url 的参数部分去掉
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int separator = name.lastIndexOf('/');
        return separator >= 0 ? name.substring(separator + 1) : name;
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 把图片缩到最长边不超过 MAX_SIDE，以 jpg 质量 80 写到 compressPath
     */
    public static File compressFile(String imagePath, String compressPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled; no pixel memory is used.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        // Integer division doubles the sample until the longest side fits: 4000x3000 gives 4000,
        // 2000, then 1000, so sample is 4. A file that fails to decode reports -1 sizes, leaves
        // sample at 1, and reaches the null check below.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            throw new IOException("can not decode " + imagePath);
        }
        File file = new File(compressPath);
        // Missing parent folders are created so FileOutputStream does not fail on a new path.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } finally {
            // The finally block closes the stream and frees the bitmap even when compress throws.
            out.close();
            bitmap.recycle();
        }
        return file;
    }
}
