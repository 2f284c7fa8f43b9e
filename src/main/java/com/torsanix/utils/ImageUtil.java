/*
 * Manages downscaled JPEG copies in the compressImage folder of external storage.
 * getSaveImgFilePath creates that folder and returns it with a trailing separator, and
 * compressImage writes new files into whichever directory it is given. deleteImageResource clears
 * files from the same folder. compressImage decodes twice: first bounds only, to choose a
 * power-of-two sample size, then pixels at that size. The sIndex counter is shared by all calls.
 * saveImage2Phone is separate and inserts a bitmap into the system gallery.
 */
package com.torsanix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩、保存
 */
public class ImageUtil {

    /**
     * 压缩图片的最长边
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Added to the timestamp in file names so two compressions in the same millisecond get
     * different names.
     */
    private static int sIndex = 0;

    private ImageUtil() {
    }

    /**
     * 压缩图片存放的目录（以 / 结尾），不存在时创建
     */
    public static String getSaveImgFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "compressImage");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + File.separator;
    }

    /**
     * 把 srcPath 的图片缩到最长边不超过 MAX_SIDE，以 quality 质量存成 jpg 放到 saveDir 目录下，
     * 返回新文件路径；压缩失败时返回原路径
     */
    public static String compressImage(String srcPath, String saveDir, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles until the longest side fits, e.g. 4000 x 3000: 4000 > 1280, 2000 > 1280, 1000
        // stops, so sample 4 gives about 1000 x 750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An unreadable or non-image source gives null, and the original path is returned instead.
        if (bitmap == null) {
            return srcPath;
        }
        File file = new File(saveDir, "compress_" + System.currentTimeMillis() + "_" + (sIndex++) + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return srcPath;
        } finally {
            // The bitmap is recycled on success and on failure, so it must not be used after this
            // method.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 删除压缩产生的临时图片
     */
    public static void deleteImageResource() {
        // Calling getSaveImgFilePath creates the folder if absent; only files directly inside it
        // are removed, and non-empty subfolders stay.
        File[] files = new File(getSaveImgFilePath()).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * 把图片存入系统相册并提示结果
     */
    public static void saveImage2Phone(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // insertImage returns null when the gallery insert fails, which selects the failure
        // message below.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
        Toast.makeText(context, uri == null ? "保存失败" : "图片已保存到相册", Toast.LENGTH_SHORT).show();
    }
}
