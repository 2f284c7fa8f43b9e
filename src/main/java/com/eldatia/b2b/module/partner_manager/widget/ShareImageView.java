/*
 * Renders a share image on a background thread and saves it to the device gallery. generationQr
 * starts an AsyncTask that chooses the link (a short URL wins over the bean's URL) and builds a
 * code bitmap with the app logo. It draws that into an inflated 750x750 view, inserts the result
 * into MediaStore and records the file path in ResultData. Back on the main thread the task
 * releases the held bitmaps through clear(), then reports createSuccess with the path or
 * createFail.
 */
package com.eldatia.b2b.module.partner_manager.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.PictureUtils;
import com.torsanix.model.partner_entity.ShareInfoBean;

import java.io.IOException;
import java.io.InputStream;

public class ShareImageView {
    private Context mContext;
    private ImageView mIvShareQr;
    private ShareInfoBean mCreateImgData;
    private GenerationQrImageTask mGenerationQrImageTask;
    /**
     * A single result holder for the object's lifetime; the background task writes into it, and
     * clear() releases the bitmaps and the image reference it holds.
     */
    private ResultData mResultData = new ResultData();
    private ActionListener mListener;
    private boolean isDestory;
    private View mQrView;
    private String mShortUrl;

    public ShareImageView(Context context, ShareInfoBean createImgData) {
        if (createImgData == null) return;
        this.mContext = context;
        this.mCreateImgData = createImgData;
        mQrView = LayoutInflater.from(context).inflate(R.layout.layout_share_qr_view, null);
        mIvShareQr = (ImageView) mQrView.findViewById(R.id.iv_share_qr);
        // Fixes the code image at 750x750px, the same size as the bitmap that generationQrImage
        // draws into.
        mIvShareQr.setLayoutParams(new FrameLayout.LayoutParams(750, 750));
    }

    public void setmShortUrl(String shortUrl) {
        mShortUrl = shortUrl;
    }

    public void generationQr(ActionListener listener) {
        isDestory = false;
        this.mListener = listener;
        mGenerationQrImageTask = new GenerationQrImageTask();
        mGenerationQrImageTask.execute(mCreateImgData);
    }

    private void saveQrImage(Bitmap qrBitmap) {
        // insertImage returns the new content URI as a string, or null when the insert fails; the
        // bitmap is recycled right after, whatever the outcome.
        String url = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), qrBitmap, null, null);
        if (!qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }

        // With no URI the path stays unset, and onPostExecute reports that as createFail.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String path = getRealPathFromURI(mContext, Uri.parse(url));
        mResultData.path = path;
    }

    private Bitmap generationQrImage(Bitmap qrBitmap) {
        // The detached view has no parent to lay it out, so it is measured and laid out by hand
        // before draw() renders it into the 750x750 ARGB_8888 bitmap.
        mQrView.measure(750, 750);
        mQrView.layout(0, 0, mQrView.getMeasuredWidth(), mQrView.getMeasuredHeight());
        mIvShareQr.setImageBitmap(qrBitmap);
        Bitmap shareQrBitmap = Bitmap.createBitmap(750, 750, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shareQrBitmap);
        mQrView.draw(canvas);
        return shareQrBitmap;
    }

    /**
     * Returns the file-system path stored in the DATA column for the content URI, or an empty
     * string when the query yields no cursor; the finally block closes the cursor on every exit.
     */
    private static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) return "";
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    public void setActionListener(ActionListener listener) {
        mListener = listener;
    }

    /**
     * Cancels the task, closes the image reference and recycles the code and logo bitmaps; the
     * null and isRecycled checks let it run more than once without recycling a bitmap twice.
     */
    public void clear() {
        isDestory = true;
        if (mGenerationQrImageTask != null) {
            mGenerationQrImageTask.cancel(true);
        }
        if (mResultData.imageCloseableReference != null) {
            CloseableReference.closeSafely(mResultData.imageCloseableReference);
        }
        if (mResultData.qrBitmap != null && !mResultData.qrBitmap.isRecycled()) {
            mResultData.qrBitmap.recycle();
        }
        if (mResultData.logoBitmap != null && !mResultData.logoBitmap.isRecycled()) {
            mResultData.logoBitmap.recycle();
        }

    }



    public class ResultData {
        public String path;
        public CloseableReference<CloseableImage> imageCloseableReference;
        public Bitmap qrBitmap;
        public Bitmap logoBitmap;
        public Bitmap bgBitmap;
    }

    public interface ActionListener {
        void createStart();
        void createSuccess(String path);
        void createFail();
    }

     class GenerationQrImageTask extends AsyncTask<ShareInfoBean, Void, ResultData> {

        @Override
        protected void onPreExecute() {
            if (mListener != null) {
                mListener.createStart();
            }
        }

        @Override
        protected ResultData doInBackground(ShareInfoBean... createImgDatas) {
            ShareInfoBean createImgData = createImgDatas[0];
            String shareUrl = createImgData.getShareUrl();
            // A non-empty short URL set through setmShortUrl replaces the bean's link. With
            // neither link, or without a context, the empty result comes back and the caller sees
            // createFail.
            if (!TextUtils.isEmpty(mShortUrl)) {
                shareUrl = mShortUrl;
            }
            if (mContext == null || TextUtils.isEmpty(shareUrl)) {
                return mResultData;
            }

            AssetManager assetManager = mContext.getResources().getAssets();
            try {
                InputStream ims = assetManager.open("ic_launcher.png");
                Bitmap logoBitmap = BitmapFactory.decodeStream(ims);
                // The logo is stored in the result so that clear() can recycle it once the task
                // ends.
                mResultData.logoBitmap = logoBitmap;
                ims.close();
                Bitmap qrBitmap = PictureUtils.createQRCodeWithLogo(shareUrl, 500, 1, logoBitmap);
                Bitmap shareQrBitmap = generationQrImage(qrBitmap);
                saveQrImage(shareQrBitmap);

            } catch (IOException e) {
                // Reached when the logo asset cannot be read; the path stays unset and the task
                // ends in createFail.
                e.printStackTrace();
            }

            return mResultData;
        }

        @Override
        protected void onPostExecute(ResultData data) {
            // Resources are released before the listener runs, since only the saved path is needed
            // after this.
            clear();

            if (mListener != null) {
                if (!TextUtils.isEmpty(data.path)) {
                    if (mContext != null) {
                        // Asks the media scanner to index the saved file so that it shows up in
                        // gallery apps.
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + data.path)));
                    }
                    mListener.createSuccess(data.path);
                } else {
                    mListener.createFail();
                }
            }
        }
    }
}
