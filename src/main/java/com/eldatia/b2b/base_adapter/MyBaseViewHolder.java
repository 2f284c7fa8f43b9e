/*
 * Adds visibility and Fresco image helpers to the list library's BaseViewHolder. Each setter finds
 * the view by id, applies one change and returns this so calls can chain.
 */
package com.eldatia.b2b.base_adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;

/**
 * 增加 Fresco 加载图片的 BaseViewHolder
 */
public class MyBaseViewHolder extends BaseViewHolder {

    public MyBaseViewHolder(View view) {
        super(view);
    }

    /**
     * visibility 为 View.VISIBLE / View.INVISIBLE / View.GONE
     */
    public MyBaseViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * 按 width × height（dp）缩小解码后显示，控件须为 SimpleDraweeView
     */
    public MyBaseViewHolder setImageByUrl(int viewId, String url, int width, int height) {
        // getView casts to SimpleDraweeView, so any other view type throws ClassCastException
        // here.
        SimpleDraweeView view = getView(viewId);
        // Sizes go through UIHelper.dip2px first. setImageByUrlQiNiu, by contrast, hands width and
        // height to FrescoUtils unchanged.
        FrescoUtils.showThumb(url, view, UIHelper.dip2px(width), UIHelper.dip2px(height));
        return this;
    }

    /**
     * 按 width × height（dp）向七牛取缩略图后显示
     */
    public MyBaseViewHolder setImageByUrlQiNiu(int viewId, String url, int width, int height) {
        SimpleDraweeView view = getView(viewId);
        FrescoUtils.showThumbQiNiu(url, view, width, height);
        return this;
    }
}
