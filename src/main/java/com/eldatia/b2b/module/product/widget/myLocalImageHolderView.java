/*
 * Supplies banner pages for a ConvenientBanner. createView builds one SimpleDraweeView with
 * rounded corners, a default placeholder and FIT_XY scaling, and UpdateUI loads the page's image
 * URL into that view through FrescoUtils.
 */
package com.eldatia.b2b.module.product.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.convenientbanner.Holder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;

public class myLocalImageHolderView implements Holder<String> {
    /**
     * Holds the view made by the last createView call. UpdateUI draws into this view, so each
     * holder instance serves the one view it created.
     */
    private SimpleDraweeView imageView;
    private int height;
    @Override
    public View createView(Context context) {
        imageView = new SimpleDraweeView(context);
        RoundingParams roundingParams=new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setBorder(Color.RED, (float) 10.0);
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                .setRoundingParams(roundingParams)
                .setRoundingParams(RoundingParams.fromCornersRadius((float)50))
                .setPlaceholderImage(R.drawable.ic_default_adimage, ScalingUtils.ScaleType.FIT_XY)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        imageView.setHierarchy(hierarchy);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // wrapHttpURL makes the data string absolute, and the image is then requested at display
        // width for both sides. For example, a 1080 px screen requests 1080 x 1080.
        String imageUrl = UrlUtil.wrapImageByType(UrlUtil.wrapHttpURL(data), UrlUtil.TARGET_CHANGE_SIZE, UIHelper.getDisplayWidth(), UIHelper.getDisplayWidth());
        FrescoUtils.showThumb(imageUrl, imageView);
    }
}
