/*
 * Picks a fresh JPEG path for camera output. It prefers the app's external pictures directory and
 * falls back to the cache directory.
 */
package com.eldatia.b2b.module.image_select.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照用的临时文件
 */
public class FileUtils {

    /**
     * 在应用的图片目录（不可用时为缓存目录）下新建一个以时间命名的 jpg 文件
     */
    public static File createTmpFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The fallback applies when external storage returns null or the directory cannot be
        // created.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        // The timestamp includes milliseconds. Only the path is built here; the file itself is not
        // created.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
        return new File(dir, "multi_image_" + timeStamp + ".jpg");
    }
}
