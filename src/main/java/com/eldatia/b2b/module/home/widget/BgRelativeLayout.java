/*
 * Downloads and decodes an image from a URL with Fresco and installs it as this RelativeLayout's
 * background. setImageUri picks a decode size from the layout params and starts the fetch. The
 * callback, run on the UI thread, wraps the bitmap in a drawable and sets it. The constructors
 * simply delegate to RelativeLayout.
 */
package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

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

public class BgRelativeLayout extends RelativeLayout {
    public BgRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public BgRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BgRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The call does not block. The background is replaced only if a later callback delivers a
     * drawable bitmap, and failure leaves it unchanged.
     */
    public void setImageUri(String imageUrl) {
        Uri imageUri = Uri.parse(imageUrl);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(imageUri);
        // Only a positive height gets a resize. The width is taken from the params when positive,
        // or from the display when it is -1 (match parent). So match parent by 150 on a 1080-wide
        // display asks for 1080 by 150.
        if (getLayoutParams() != null && getLayoutParams().width > 0 && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(getLayoutParams().width, getLayoutParams().height));
        } else if (getLayoutParams() != null && getLayoutParams().width == -1 && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(UIHelper.getDisplayWidth(), getLayoutParams().height));
        }
        ImageRequest imageRequest = builder.build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // The callback executor is the UI thread one, so the drawable is applied where view
        // changes are allowed.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                setBackgroundDrawable(new BitmapDrawable(getResources(), Utils.fromFresco(bitmap)));
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
