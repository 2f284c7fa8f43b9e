/*
 * Spacer view that takes full display width and a height from the item bean's height-to-width
 * ratio, then paints a background from an image fetched through Fresco or from a parsed color
 * string. The image, when present, takes precedence over the color. Only the bean constructor sets
 * mItemBean before initLayout reads it.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.eldatia.b2b.Utils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.StringUtils;

public class SpaceView extends View {
    /**
     * Bean that supplies the size ratio and the background; only the two-argument constructor
     * assigns it.
     */
    private ActivityBeanData.ActivityItemBean mItemBean;

    public SpaceView(Context context, ActivityBeanData.ActivityItemBean itemBean) {
        super(context);
        mItemBean = itemBean;
        initLayout();
    }

    public SpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public SpaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    /**
     * For height 300 and width 750 the ratio is 0.4, so a 1080 px display gives 432 px. The 0.3
     * fallback only matters when the width is 0 and the height is not, because a zero height
     * returns early just below.
     */
    private void initLayout() {
        float rate = 0;
        if (mItemBean.getHeight() == 0 || mItemBean.getWidth() == 0) {
            rate = 0.3f;
        } else {
            rate = (float) mItemBean.getHeight() / mItemBean.getWidth();
        }
        int height = (int) (UIHelper.getDisplayWidth() * rate);
        // With zero height the view gets no layout params and no background.
        if (mItemBean.getHeight() == 0) {
            return;
        }
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        if (!StringUtils.isEmpty(mItemBean.getBackgroundImgUrl())) {
            setBackgroundImgUrl(mItemBean.getBackgroundImgUrl());
        } else if (!StringUtils.isEmpty(mItemBean.getBackgroundColor())) {
            // Color.parseColor throws on a malformed string; the exception is printed and the view
            // keeps no background.
            try {
                setBackgroundColor(Color.parseColor(mItemBean.getBackgroundColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks Fresco to decode the image at the view's own size: explicit pixel sizes are used as
     * they are, and MATCH_PARENT width becomes the display width. Any other params decode at full
     * size.
     */
    public void setBackgroundImgUrl(String backgroundImgUrl) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(backgroundImgUrl));
        if (getLayoutParams() != null && getLayoutParams().width > 0 && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(getLayoutParams().width, getLayoutParams().height));
        } else if (getLayoutParams() != null && getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(UIHelper.getDisplayWidth(), getLayoutParams().height));
        }
        ImageRequest request = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
        // The subscriber runs on the UI thread through UiThreadImmediateExecutorService, so the
        // view can change its background directly from the callback.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                // A null or recycled bitmap is skipped, and the previous background remains.
                if (bitmap != null && !bitmap.isRecycled()) {
                    setBackgroundDrawable(new BitmapDrawable(getResources(), Utils.fromFresco(bitmap)));
                }
            }

            // A failed fetch is ignored, and the background stays as it was.
            @Override
            protected void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

}
