/*
 * Supplies banner pages for ActivityBean items. createView builds a SimpleDraweeView with a
 * stretched placeholder and image, and applies an aspect ratio if one was set. UpdateUI loads the
 * picture sized for the display width and the configured height. Both setters take effect only if
 * they are called before the method that reads them.
 */
package com.eldatia.b2b.utils;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.common.R;
import com.torsanix.model.home_entity.ActivityBean;

public class BannerImageV2HolderView implements Holder<ActivityBean> {
    private SimpleDraweeView imageView;
    private int height;
    /**
     * -1 is the unset marker; any other value is applied in createView.
     */
    private float mRatio = -1;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.ic_default_adimage, ScalingUtils.ScaleType.FIT_XY);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        if (mRatio != -1) {
            imageView.setAspectRatio(mRatio);
        }
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, ActivityBean data) {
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
}
