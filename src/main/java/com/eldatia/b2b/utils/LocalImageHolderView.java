/*
 * Banner holder that shows an advert picture from the app's bundled resources. createView builds
 * one stretched Fresco view, and UpdateUI reuses it, so createView must run first.
 */
package com.eldatia.b2b.utils;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torsanix.model.common_entity.AdvertBean;

/**
 * 本地图片显示
 */
public class LocalImageHolderView implements Holder<AdvertBean> {
    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, final int position, final AdvertBean data) {

        Uri uri = Uri.parse("res:///" + data.getPicUrl());
        imageView.setImageURI(uri);

    }
}
