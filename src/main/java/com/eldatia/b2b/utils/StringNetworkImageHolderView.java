/*
 * Supplies banner pages that show an image from a string URL, as a Holder for the banner library.
 * createView builds one Fresco view with a default placeholder and FIT_XY stretching, and keeps it
 * in a field. UpdateUI then loads into that same view, so createView must run first.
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

public class StringNetworkImageHolderView implements Holder<String> {
    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        GenericDraweeHierarchy hierarchy= imageView.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.ic_default_adimage, ScalingUtils.ScaleType.FIT_XY);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // The raw string is first made a full http URL, then resized to the display width for both
        // width and height.
        FrescoUtils.showThumb(UrlUtil.wrapImageByType(UrlUtil.wrapHttpURL(data), UrlUtil.TARGET_CHANGE_SIZE,UIHelper.getDisplayWidth(), UIHelper.getDisplayWidth()),imageView);
    }
}
