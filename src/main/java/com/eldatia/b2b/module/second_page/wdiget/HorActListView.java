/*
 * Lays out a row of ad images with equal widths, and each image opens its own target through
 * SecondPageListener when tapped. The row height is the bean's height-to-width ratio scaled to the
 * display width. The background is either an image fetched and decoded with Fresco or a parsed
 * color string. Views created from XML attributes have no bean, so initLayout returns at once and
 * they stay empty.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.Utils;
import com.eldatia.b2b.module.second_page.utils.ComponentUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.util.List;

public class HorActListView extends LinearLayout {
    /**
     * Source of the row's size, ads, spacing, background and padding. It is null when an XML
     * constructor is used.
     */
    private ActivityBeanData.ActivityItemBean actBean;

    public HorActListView(Context context, ActivityBeanData.ActivityItemBean activityItemBean) {
        super(context);
        actBean = activityItemBean;
        initLayout();
    }

    public HorActListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayout();
    }

    public HorActListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        if (actBean == null) {
            return;
        }
        // Scales the bean's aspect ratio to the screen width, and the int cast truncates. For
        // example, a 750 x 200 bean on a 1080 px display gives 0.2667 x 1080 = 288 px.
        float ratio = (float) actBean.getHeight() / (float) actBean.getWidth();
        int height = (int) (ratio * UIHelper.getDisplayWidth());
        int innerBorder = UIHelper.dip2px(actBean.getInnerBorder());

        // The layout params are set before the background is loaded, because setBackgroundImgUrl
        // reads them to choose a decode size.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));

        List<ActivityBeanData.ActBean> list = actBean.getAdsList();
        if (!ListUtils.isEmpty(list)) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Only the first image has no left margin, so gaps appear only between images.
                // Three ads give two gaps of innerBorder.
                if (i == 0) {
                    // 第一个
                    addView(generateImageView(list.get(i), 0));
                } else {
                    // 不是第一个
                    addView(generateImageView(list.get(i), innerBorder));
                }
            }
        }

        if (!StringUtils.isEmpty(actBean.getBackgroundImgUrl())) {
            setBackgroundImgUrl(actBean.getBackgroundImgUrl());
        } else if (!StringUtils.isEmpty(actBean.getBackgroundColor())) {
            // Color.parseColor throws for a string it cannot read. The exception is caught, and
            // the background stays unchanged.
            try {
                int color = Color.parseColor(actBean.getBackgroundColor());
                setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Padding is applied after the children are added, using the bean's settings.
        ComponentUtils.setViewPadding(this, actBean);

    }

    /**
     * 设置背景图
     *
     * @param bgImgUrl
     */
    private void setBackgroundImgUrl(String bgImgUrl) {
        // The decode size depends on the layout params. A positive width and height are used as
        // they are. A MATCH_PARENT width with a positive height uses the display width. Otherwise
        // no resize is set. Here the width is MATCH_PARENT, so a computed height of 0 leaves the
        // image at full size.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bgImgUrl));

        if (getLayoutParams() != null && getLayoutParams().width > 0
                && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(getLayoutParams().width,
                    getLayoutParams().height));
        } else if (getLayoutParams() != null && getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT
                && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(UIHelper.getDisplayWidth(),
                    getLayoutParams().height));

        }
        ImageRequest imageRequest = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco
                .getImagePipeline()
                .fetchDecodedImage(imageRequest, this);
        // The subscriber runs on the UI thread through UiThreadImmediateExecutorService, so it can
        // set the background directly. A null or recycled bitmap is skipped.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    setBackgroundDrawable(new BitmapDrawable(getResources(),
                            Utils.fromFresco(bitmap)));
                }
            }

            // On failure the view keeps whatever background it already had.
            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }


    /**
     * Builds one image cell with a placeholder and FIT_XY scaling, so the picture is stretched to
     * fill the cell whatever its aspect ratio.
     */
    private SimpleDraweeView generateImageView(final ActivityBeanData.ActBean content, int leftMargin) {
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.ic_small_default);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new listener from this ad's name, jump type and params, and
                // passes it the tapped view.
                new SecondPageListener(getContext(), content
                        .getActName(), content.getJumpType(), content
                        .getParams()).onClick(v);
            }
        });

        // An empty URL leaves the placeholder showing.
        if(!TextUtils.isEmpty(content.getActPicUrl())) {
            imageView.setImageURI(Uri.parse(content.getActPicUrl()));
        }

        // A width of 0 with weight 1 splits the width left after padding and margins evenly. For
        // example, a 1080 px row with three images and 10 px gaps gives each image (1080 - 20) /
        // 3, about 353 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.leftMargin = leftMargin;
        imageView.setLayoutParams(layoutParams);

        return imageView;

    }

}
