/*
 * Binds recommended products into three-column grid cells: a square image sized from the screen
 * width, the title and a price with a ¥ prefix. The cell width is computed once in the constructor
 * and applied to every bound image.
 */
package com.eldatia.b2b.module.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.RecommendBean;
import com.torsanix.utils.ext.StringUtils;

import java.util.List;

public class RecommendGridViewAdapter extends CommonAdapter<RecommendBean> {

    int mImageWidth;
    public RecommendGridViewAdapter(Context context, List<RecommendBean> datas) {
        super(context, datas, R.layout.item_gridview_recommend);
        int displayWidth = UIHelper.getDisplayWidth();
        int mImagePadding = UIHelper.dip2px(20.0F);
        int mGridviewPadding = UIHelper.dip2px(20.0F);
        // Uses integer arithmetic. If the display is 1080 px and each dip2px(20) returns 60 px,
        // the result is (1080 - 60) / 3 - 60 = 280 px per side.
        mImageWidth = (displayWidth - mImagePadding)/3 - mGridviewPadding;
    }

    @Override
    public void convert(ViewHolder holder, RecommendBean item, int position) {
        SimpleDraweeView imageView = holder.getView(R.id.iv_recommend_image);
        TextView textViewName = holder.getView(R.id.tv_recommend_name);
        TextView textViewPrice = holder.getView(R.id.tv_recommend_price);

        // The cast needs the image's parent in item_gridview_recommend to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = mImageWidth;
        layoutParams.height = mImageWidth;
        imageView.setLayoutParams(layoutParams);
        // The image loads only when the two-argument wrapped URL is non-empty. What actually loads
        // is the sized variant, mImageWidth by mImageWidth.
        if (!TextUtils.isEmpty(UrlUtil.wrapImageByType(item.gettImage(), UrlUtil.TARGET_MIDDLE)))
            FrescoUtils.showThumb(UrlUtil.wrapImageByType(item.gettImage(),UrlUtil.TARGET_MIDDLE, mImageWidth,mImageWidth), imageView);
        textViewName.setText(item.gettTitle());

        // Sale types "2" and "9" show the activity price. Any other or missing type shows the
        // regular price.
        if (item.getSaleType() != null && ("2".equals(item.getSaleType()) || "9".equals(item.getSaleType()))) {
            textViewPrice.setText(StringUtils.convertPrice(item.getActivityPrice(), "¥"));
        } else {
            textViewPrice.setText(StringUtils.convertPrice(item.gettPrice(), "¥"));
        }
    }
}
