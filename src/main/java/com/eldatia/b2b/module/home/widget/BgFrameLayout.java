/*
 * Gives a FrameLayout a background loaded from a URL through the Fresco pipeline. setImageUri
 * sizes the request from the layout params and fetches the decoded image. The subscriber sets the
 * result as the background on the UI thread. The three constructors add nothing beyond the
 * FrameLayout ones.
 */
package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.eldatia.b2b.Utils;
import com.eldatia.b2b.utils.UIHelper;

public class BgFrameLayout extends FrameLayout {
    public BgFrameLayout(@NonNull Context context) {
        super(context);
    }

    public BgFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BgFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUri(String imageUrl) {
        Uri imageUri = Uri.parse(imageUrl);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(imageUri);
        // The resize hint follows the layout params. For example, 200 by 100 decodes near 200 by
        // 100, and match-parent width with height 100 becomes display width by 100. With no
        // params, or a non-positive height, no hint is set.
        if (getLayoutParams() != null && getLayoutParams().width > 0 && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(getLayoutParams().width, getLayoutParams().height));
        } else if (getLayoutParams() != null && getLayoutParams().width == -1 && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(UIHelper.getDisplayWidth(), getLayoutParams().height));
        }
        ImageRequest imageRequest = builder.build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // Because the subscriber runs on the UI thread executor, touching the view's background
        // inside the callback stays on the UI thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // A null or recycled bitmap is ignored and the current background stays.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                // The bitmap is passed through Utils.fromFresco before being wrapped with this
                // view's resources.
                setBackgroundDrawable(new BitmapDrawable(getResources(), Utils.fromFresco(bitmap)));
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
