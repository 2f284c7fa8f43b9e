/*
 * An ImageView that loads an image from a URL through the Fresco pipeline and sets its own width
 * to keep the image's aspect ratio at a fixed height. The height comes from its layout params, or
 * is 15 dp when there are none. The width is written into the params, or, when there are no
 * params, set as both the maximum and minimum width. After that a relayout is requested and the
 * bitmap is shown.
 */
package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.eldatia.b2b.Utils;
import com.eldatia.b2b.utils.UIHelper;

/**
 * 自适应内容的宽度
 *
 */

public class WrapSimpleDeerView extends ImageView {
    public WrapSimpleDeerView(Context context) {
        super(context);
    }

    public WrapSimpleDeerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapSimpleDeerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUri(String url) {

        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        // The subscriber runs on the UI-thread executor, so the layout and bitmap calls below run
        // on the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bit) {
                // A null or recycled bitmap is ignored and leaves the view unchanged.
                if (bit != null && !bit.isRecycled()) {
                    int h;
                    if (getLayoutParams() != null) {
                        h = getLayoutParams().height;
                    } else {
                        h = UIHelper.dip2px(15);
                    }
                    //获取宽度
                    Bitmap bitmap = Utils.fromFresco(bit);
                    // The width is the height scaled by the bitmap's width-to-height ratio; a
                    // height of 45 and a 200 by 100 bitmap give 90.
                    int with = (int) ((float) h * bitmap.getWidth() / bitmap.getHeight());
                    //进行重设
                    if (getLayoutParams() != null) {
                        getLayoutParams().width = with;
                    } else {
                        setMaxWidth(with);
                        setMinimumWidth(with);
                    }
                    requestLayout();
                    setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
