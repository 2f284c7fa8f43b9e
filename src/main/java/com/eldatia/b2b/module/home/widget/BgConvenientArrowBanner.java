/*
 * Loads an image from a URL string through the Fresco image pipeline and sets the decoded bitmap
 * as the background of this arrow banner. The constructors only forward to the banner superclass.
 * setImageUri builds a request sized from the view's layout params and fetches the decoded image.
 * A subscriber then applies the image on the UI thread when it arrives.
 */
package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBannerWithArrow;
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

public class BgConvenientArrowBanner extends ConvenientBannerWithArrow {
    public BgConvenientArrowBanner(Context context, boolean isMat) {
        super(context, isMat);
    }

    public BgConvenientArrowBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BgConvenientArrowBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUri(String imageUrl) {
        Uri imageUri = Uri.parse(imageUrl);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(imageUri);
        // When width and height are both fixed and positive, decoding is sized to them, so 360 by
        // 180 layout params give a 360 by 180 resize hint. Width -1 (match parent) with a positive
        // height uses the display width instead. Any other case, including missing layout params,
        // requests no resize.
        if (getLayoutParams() != null && getLayoutParams().width > 0 && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(getLayoutParams().width, getLayoutParams().height));
        } else if (getLayoutParams() != null && getLayoutParams().width == -1 && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(UIHelper.getDisplayWidth(), getLayoutParams().height));
        }
        ImageRequest imageRequest = builder.build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // Results are delivered on the UI thread executor, so setBackgroundDrawable runs on the
        // thread that owns the view.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // A missing or already recycled bitmap cannot be drawn, so it is skipped.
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
