package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;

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

/**
 * LinearLayout whose background can be set from an image URL loaded through Fresco (the bottom
 * tab bars, the title floors of the store pages).
 */
public class BgLinearLayout extends LinearLayout {
    public BgLinearLayout(@NonNull Context context) {
        super(context);
    }

    public BgLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BgLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the decoded image as the background, decoded at the view's size where it is fixed.
     */
    public void setImageUri(String imageUrl) {
        setImageUri(imageUrl, true);
    }

    /**
     * @param isResize true: the decode is bounded by the view's fixed size; false: the whole image
     *                 is decoded. On failure the old background stays.
     */
    public void setImageUri(String imageUrl, boolean isResize) {
        // imageUrl must not be null, because Uri.parse throws on null.
        Uri imageUri = Uri.parse(imageUrl);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(imageUri);
        // Resize only when the size is known. A fixed width and height are used as given, and a
        // match-parent width (-1) with a fixed height uses the display width. Wrap-content or zero
        // sizes fall through to a full decode.
        if (isResize && getLayoutParams() != null) {
            if (getLayoutParams().width > 0 && getLayoutParams().height > 0) {
                builder.setResizeOptions(new ResizeOptions(getLayoutParams().width, getLayoutParams().height));
            } else if (getLayoutParams().width == -1 && getLayoutParams().height > 0) {
                // For example, a match-parent by 50 px bar on a 1080 px wide screen is decoded
                // bounded by 1080 x 50.
                builder.setResizeOptions(new ResizeOptions(UIHelper.getDisplayWidth(), getLayoutParams().height));
            }
        }
        ImageRequest imageRequest = builder.build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // The immediate UI-thread executor makes the callback run on the main thread, where
        // setting the background is allowed.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // A null or recycled bitmap is skipped and the previous background stays.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                // Fresco keeps this bitmap valid only for the duration of the callback.
                setBackgroundDrawable(new BitmapDrawable(getResources(), Utils.fromFresco(bitmap)));
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
