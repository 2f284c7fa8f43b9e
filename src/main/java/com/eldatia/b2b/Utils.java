/*
 * Stateless static helpers for pages: copying a Fresco bitmap for later use, putting text on the
 * clipboard with a toast, loading an image grayed out into a SimpleDraweeView, and saving a bitmap
 * to the public pictures folder. The helpers don't depend on each other.
 */
package com.eldatia.b2b;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.torsanix.utils.ext.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片、剪贴板等零散工具
 */
public class Utils {

    private Utils() {
    }

    /**
     * Fresco 回调里的 Bitmap 在回调结束后会被回收，要留用必须先复制一份
     */
    public static Bitmap fromFresco(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        // copy needs a config, so a bitmap whose config is unknown is copied as ARGB_8888; the
        // copy is immutable, and null or recycled input is handed back unchanged.
        Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
        return bitmap.copy(config, false);
    }

    /**
     * 复制文本到剪贴板并提示
     */
    public static void copyClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return;
        }
        // A null text is copied as an empty string, and the toast appears only when the clipboard
        // service exists.
        manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        ToastUtils.show(context, "复制成功");
    }

    /**
     * 把图片置灰后显示到 draweeView 上
     */
    public static void handleGrayBitmap(SimpleDraweeView draweeView, String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new BasePostprocessor() {
                    @Override
                    public String getName() {
                        return "grayPostprocessor";
                    }

                    @Override
                    public void process(Bitmap dest, Bitmap source) {
                        ColorMatrix matrix = new ColorMatrix();
                        // Saturation 0 maps each pixel to its gray value; drawing source onto dest
                        // through this filter produces the gray image Fresco shows.
                        matrix.setSaturation(0);
                        Paint paint = new Paint();
                        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                        new Canvas(dest).drawBitmap(source, 0, 0, paint);
                    }
                })
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller);
    }

    /**
     * 把图片存到系统图片目录，返回文件路径；失败时返回空串
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        // The result of mkdirs is not checked; if the folder still can't be written, opening the
        // stream throws and the method returns an empty string.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The format follows the extension after lowercasing: "a.PNG" is saved as PNG, any
            // other name as JPEG; quality 100 only affects JPEG.
            Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, 100, out);
            out.flush();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The stream is closed in every case, and a failing close is ignored because the
            // result is already decided.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
