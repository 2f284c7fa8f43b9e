/*
 * Fetches an image from a URL with Fresco and uses the decoded bitmap as the background of this
 * banner. The constructors pass straight through to the banner superclass. setImageUri turns the
 * view's layout params into a decode size and requests the decoded image. It then applies the
 * image to the background from a subscriber running on the UI thread.
 */
package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBanner;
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

public class BgConvenientBanner extends ConvenientBanner {
    public BgConvenientBanner(Context context, boolean isMat) {
        super(context, isMat);
    }

    public BgConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BgConvenientBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns at once: the background changes only later, when the asynchronous fetch produces a
     * usable bitmap.
     */
    public void setImageUri(String imageUrl) {
        Uri imageUri = Uri.parse(imageUrl);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(imageUri);
        // Positive width and height decode the image at that size. Width -1 with a positive height
        // pairs the display width with that height. Wrap-content sizes or absent layout params
        // leave the image at full size.
        if (getLayoutParams() != null && getLayoutParams().width > 0 && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(getLayoutParams().width, getLayoutParams().height));
        } else if (getLayoutParams() != null && getLayoutParams().width == -1 && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(UIHelper.getDisplayWidth(), getLayoutParams().height));
        }
        ImageRequest imageRequest = builder.build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The view itself is given as the caller context of the request.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                setBackgroundDrawable(new BitmapDrawable(getResources(), Utils.fromFresco(bitmap)));
            }

            // Failures are ignored, so the view keeps whatever background it had before the call.
            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
