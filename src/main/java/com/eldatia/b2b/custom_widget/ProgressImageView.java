/*
 * Shows one product image as a preview and uploads it when it has no uploaded address yet. A
 * translucent overlay covers the image, and its height shrinks from the bottom as upload progress
 * rises while a label shows the percentage. OkHttp callbacks arrive off the main thread, so each
 * result is posted to mHandler before views are touched. item and size are kept so that tapping
 * the retry label can call setData again with the same data. A successful upload writes the
 * returned address into item.upLoadUrl.
 */
package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.app_manager.upload.ProgressListener;
import com.eldatia.b2b.app_manager.upload.UploadManager;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.UploadImgBean;
import com.torsanix.model.product_entity.CommodityReleaseImgBean;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ProgressImageView extends FrameLayout {
    private static final int UPDATE_VIEW = 0;
    private SimpleDraweeView mImg;
    private View mView;
    private TextView mTvView;
    private int size;
    private CommodityReleaseImgBean item;
    /**
     * Created without an explicit looper, so it posts to the looper of the thread that builds the
     * view.
     */
    private Handler mHandler = new Handler();


    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mImg = new SimpleDraweeView(getContext());
        addView(mImg);
        mView = new View(getContext());
        mView.setBackgroundColor(Color.parseColor("#55000000"));
        FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Anchors the overlay to the bottom, so lowering its height uncovers the image from the
        // top down.
        layoutParams.gravity = Gravity.BOTTOM;
        mView.setLayoutParams(layoutParams);
        addView(mView);
        mTvView = new TextView(getContext());
        mTvView.setTextSize(12);
        mTvView.setTextColor(Color.WHITE);
        mTvView.setGravity(Gravity.CENTER);
        LayoutParams textLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTvView.setLayoutParams(textLayoutParams);
        mTvView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so repeated taps start no extra uploads; showRetry enables it again
                // after a failure.
                mTvView.setEnabled(false);
                setData(item, size);
            }
        });
        addView(mTvView);
    }

    public void setData(final CommodityReleaseImgBean item, final int size) {
        if (item == null)
            return;
        this.item = item;
        this.size = size;

        // A local file path takes priority for the preview.
        if (!TextUtils.isEmpty(item.url)) {
            Uri uri;
            // From API 24 on, the file is exposed through the FileProvider authority, which must
            // match a provider declared by the app or the call throws.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(getContext(), "com.eldatia.b2b.file_provider", new File(item.url));
            } else {
                uri = Uri.fromFile(new File(item.url));
            }
            mImg.setImageURI(uri);
        } else {
            // Without a local file, the overlay collapses to zero height and the image loads from
            // the uploaded address instead.
            mView.getLayoutParams().height = 0;
            mView.requestLayout();
            mImg.setImageURI(item.upLoadUrl);
        }
        // An existing upload address means nothing is left to send, so the label is hidden and no
        // request is made.
        if (!TextUtils.isEmpty(item.upLoadUrl)) {
            mTvView.setVisibility(View.GONE);
            return;
        }
        UploadManager.getInstance().uploadSingleFile(B2bInterfaceValues.WHOLESALER.POST_PRODUCT_IMAGE, item.url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showRetry();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean successful = response.isSuccessful();
                // The body is read and parsed on the callback thread; only the parsed result
                // crosses to the main thread.
                final UploadImgBean imgBean = GsonUtils.parseFromString(response.body().string(), UploadImgBean.class);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs an HTTP success code, a parsed bean and a non-empty
                        // address. Storing the address makes a later setData with this item skip
                        // the upload.
                        if (successful && imgBean != null && !TextUtils.isEmpty(imgBean.getData())) {
                            item.upLoadUrl = imgBean.getData();
                        } else {
                            showRetry();
                        }
                    }
                });

            }
        }, new ProgressListener() {
            @Override
            public void onProgress(final long progress, final long length) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // result is the fraction still to send. At 30 of 100 bytes it is 0.7, so
                        // the overlay keeps 70% of size and the label shows about 30%.
                        Double result = 1.0 - Double.valueOf(progress) / Double.valueOf(length);
                        mView.getLayoutParams().height = (int) (size * result);
                        mView.requestLayout();
                        mTvView.setText((1.0 - result) * 100 + "%");
                        // When the last byte is reported, the overlay and label are hidden and the
                        // label stays unclickable.
                        if (progress == length) {
                            mTvView.setVisibility(View.GONE);

                            mView.setVisibility(View.GONE);
                            mTvView.setEnabled(false);
                        }
                    }
                });
            }
        });
    }

    private void showRetry() {
        mTvView.setEnabled(true);
        mTvView.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);
        // The overlay returns to the full height passed to setData, covering the whole image
        // behind the retry text.
        mView.getLayoutParams().height = size;
        mView.requestLayout();
        mTvView.setText("点击重新上传");
    }
}
