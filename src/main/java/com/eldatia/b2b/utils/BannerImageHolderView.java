/*
 * Supplies banner pages for AdvertBean items. createView builds a SimpleDraweeView with the
 * default ad placeholder and a stretched image. UpdateUI logs the sized picture URL and loads it.
 * setHeight must run before UpdateUI, or the height passed for sizing is 0.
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
import com.torsanix.model.common_entity.AdvertBean;
import com.torsanix.utils.LogUtil;

public class BannerImageHolderView implements Holder<AdvertBean> {
    private SimpleDraweeView imageView;
    private int height;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // No scale type is given here, so the placeholder keeps the hierarchy's placeholder scale
        // type.
        hierarchy.setPlaceholderImage(R.drawable.ic_default_adimage);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, AdvertBean data) {
        // The same URL is built twice, once for the log and once for the load.
        LogUtil.d("lin", "-->"+ UrlUtil.wrapImageByType(data.getPicUrl(), UrlUtil.TARGET_MIDDLE
                , UIHelper.getDisplayWidth(), height));
        FrescoUtils.showThumb(UrlUtil.wrapImageByType(data.getPicUrl(), UrlUtil.TARGET_MIDDLE
                , UIHelper.getDisplayWidth(), height), imageView);
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
