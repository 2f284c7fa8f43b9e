/*
 * Supplies banner pages for ActivityBean.ActBean items. Style, corner radius, padding and aspect
 * ratio are read in createView, so they only affect views created after their setter is called.
 * createView builds a rounded SimpleDraweeView with a placeholder, and UpdateUI loads each item's
 * picture sized for the display width and the configured height.
 */
package com.eldatia.b2b.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.torsanix.model.common_entity.ActivityBeanData;

public class ActivityBannerHolderView implements Holder<ActivityBeanData.ActBean> {
    private SimpleDraweeView imageView;
    private String style;
    private int cornerRadius;
    private int[] imagePadding;
    private int height;
    /**
     * -1 means no ratio was set, so the view keeps its own sizing.
     */
    private float mRatio = -1;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.ic_default_adimage, ScalingUtils.ScaleType.FIT_XY);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        // The corner radius is 0 unless setCornerRadius ran first.
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(cornerRadius));

        // Styles "1" and "2" get a shadow background with 2dp padding on every side, and then
        // imagePadding is ignored.
        if ("1".equals(style) || "2".equals(style)) {
            int padding = UIHelper.dip2px(2);
            imageView.setBackgroundResource(R.drawable.shadow_bg);
            imageView.setPadding(padding, padding, padding, padding);
        } else if (imagePadding != null && imagePadding.length >= 4) {
            imageView.setPadding(imagePadding[0], imagePadding[1], imagePadding[2], imagePadding[3]);
        }
        if (mRatio != -1) {
            imageView.setAspectRatio(mRatio);
        }
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, ActivityBeanData.ActBean data) {
        // height is 0 if setHeight was never called.
        FrescoUtils.showThumb(UrlUtil.wrapImageByType(data.getActPicUrl(), UrlUtil.TARGET_MIDDLE
                , UIHelper.getDisplayWidth(), height), imageView);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAspectRatio(double ratio) {
        mRatio = (float) ratio;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setPadding(int[] padding) {
        this.imagePadding = padding;
    }
}
