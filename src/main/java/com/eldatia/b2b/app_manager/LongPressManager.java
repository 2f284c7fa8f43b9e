/*
 * Turns a long-pressed image URL into either a saved file or decoded QR text. Both entry methods
 * build a Fresco request, sized to the display width and the view's height when that height is
 * fixed, fetch the decoded bitmap and handle it in a subscriber run on the UI thread. saveBitmap
 * writes the bitmap out as qr_code.jpg and reports the path, while getBitmap hands it to
 * parseQRcodeBitmap and reports the text. A failed fetch is ignored, so the callback never fires
 * in that case.
 */
package com.eldatia.b2b.app_manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.eldatia.b2b.Utils;
import com.eldatia.b2b.utils.PictureUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.utils.LogUtil;

import java.io.File;

public class LongPressManager {

    private static LongPressManager instance;
    /**
     * Every save uses this one file name.
     */
    private final String QRCODE_FILE_NAME = "qr_code.jpg";

    private LongPressManager() {
    }

    /**
     * Locks on the class for every call, so concurrent first calls still create only one instance.
     */
    public static LongPressManager getInstance() {
        synchronized (LongPressManager.class) {
            if (instance == null) {
                instance = new LongPressManager();
            }
            return instance;
        }
    }

    /**
     * 保存二维码到本地
     * @param context
     * @param draweeView
     * @param imageUrl
     * @param callback
     */
    public void saveBitmap(Context context, SimpleDraweeView draweeView, final String imageUrl, final PressCallback callback) {
        ImageRequest imageRequest;
        if(draweeView.getLayoutParams() != null && draweeView.getLayoutParams().height > 0){
            // Resizes to the display width and the view's layout height; a height of wrap_content
            // or match_parent is negative and loads without resizing.
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setResizeOptions(new ResizeOptions(UIHelper.getDisplayWidth(), draweeView.getLayoutParams().height)).build();
        }else{
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
        }

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        // The subscriber runs on the UI-thread executor, and the bitmap given to onNewResultImpl
        // stays valid only until that method returns, which is why it is saved right here and not
        // kept.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // Null or recycled bitmaps are skipped; then, and also when saving returns null,
                // the callback is never called.
                if (bitmap != null && !bitmap.isRecycled()) {
                    if(callback != null){
                        // The file is written only when there is a callback to receive its path.
                        File fileSave = PictureUtils.saveBitmap(bitmap, QRCODE_FILE_NAME);
                        if (fileSave != null) {
                            callback.onCallback(fileSave.getPath());
                        }
                    }
                }
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * 二维码解析
     * @param context
     * @param draweeView
     * @param imageUrl
     * @param callback
     */
    public void getBitmap(Context context, SimpleDraweeView draweeView, final String imageUrl, final PressCallback callback) {
        ImageRequest imageRequest;
        // Same sizing rule as saveBitmap: resize only when the view has a positive layout height.
        if(draweeView.getLayoutParams() != null && draweeView.getLayoutParams().height > 0){
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setResizeOptions(new ResizeOptions(UIHelper.getDisplayWidth(), draweeView.getLayoutParams().height)).build();
        }else{
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
        }

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Decoding runs synchronously on the UI thread inside the callback, before the
                    // bitmap stops being valid; the bitmap returned by Utils.fromFresco is what
                    // gets scanned.
                    String qrcodeSn = parseQRcodeBitmap(Utils.fromFresco(bitmap));
                    if(callback != null){
                        // Receives "" when no QR code was found, so callers must treat an empty
                        // string as no result.
                        callback.onCallback(qrcodeSn);
                    }
                }
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());

    }



    /**
     * Single-method callback that carries a file path from saveBitmap or the QR text from
     * getBitmap.
     */
    public interface PressCallback {
        void onCallback(String content);
    }

    public  String parseQRcodeBitmap(Bitmap bitmap) {
        RGBLuminanceSource source = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, read row by row with a stride equal to the width, e.g. a 300x200
        // bitmap fills 60,000 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        source = new RGBLuminanceSource(width, height, pixels);
        // HybridBinarizer turns luminance into black and white using local thresholds, which copes
        // with uneven lighting in photos.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        Result result = null;
        try {
            // decode throws when no code is found, its checksum fails or its format is wrong; each
            // such case leaves result null and ends in the empty-string return.
            result = reader.decode(binaryBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("error", e.toString());
        }
        if (result != null) {
            // Whitespace around the decoded text is trimmed before it is returned.
            return result.getText().trim();
        } else {
            return "";
        }
    }
}
