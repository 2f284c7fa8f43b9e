/*
 * Banner holder that loads advert pictures from the network with Fresco. createView builds one
 * stretched view with a placeholder, and UpdateUI reuses it for each advert, so createView must
 * run first.
 */
package com.eldatia.b2b.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.Holder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.common.R;
import com.torsanix.model.common_entity.AdvertBean;

/**
 * 网络图片加载
 */
public class NetworkImageHolderView implements Holder<AdvertBean> {
    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        //使用Fresco加载，并设置占位图
        imageView = new SimpleDraweeView(context);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // The placeholder shows until the remote image has loaded, and it stays if loading never
        // succeeds.
        hierarchy.setPlaceholderImage(R.drawable.ic_default_adimage);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, final int position, final AdvertBean data) {
        // The advert's picture path goes through UrlUtil.wrapImageByType with TARGET_MIDDLE to
        // give the string that Fresco loads.
        String imageUrl = UrlUtil.wrapImageByType(data.getPicUrl(),UrlUtil.TARGET_MIDDLE);
        imageView.setImageURI(imageUrl);
    }
}
