/*
 * Binds presale product rows: the name, a current price and, when an activity price applies, the
 * struck-through wholesale price. It also sets a badge for products whose activity is about to
 * expire and an activity-tag line. Each optional view is shown or hidden in both branches, so a
 * recycled row takes on the current product's state.
 */
package com.eldatia.b2b.module.product.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.utils.ext.ListUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PresellListAdapter extends CommonAdapter<ProductBean> {
    /**
     * Formats with at least one integer digit and exactly two decimals, e.g. 5 becomes "5.00" and
     * 12.3 becomes "12.30".
     */
    DecimalFormat format = new DecimalFormat("#0.00");


    public PresellListAdapter(Context context, List<ProductBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final ProductBean bean, int position) {

        holder.setText(R.id.tv_promotion_goods_name, bean.getProductName());
        ShowPriceByStateView price = holder.getView(R.id.tv_promotion_goods_price);
        ShowPriceByStateView oldPrice = holder.getView(R.id.tv_promotion_goods_old_price);
        // Compares raw bits rather than the value. A positive double gives a positive long, while
        // 0.0, -0.0 and negatives give zero or a negative long, so those fall to the plain-price
        // branch.
        if (Double.doubleToLongBits(Utils.getTwoPoint(bean.getActivityPrice())) > 0) {
            price.setText(bean.getHasActivityPrice(), true, bean.getCartonUnit(), 0.75f, 0xff666666);
            // The wholesale price is drawn struck through beside the activity price, and the other
            // branch hides it.
            oldPrice.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPrice.setText(bean.getWholesalePrice(), true, bean.getCartonUnit());
            oldPrice.setVisibility(View.VISIBLE);
        } else {
            // The second argument is true when the no-activity price has a clear sign bit, meaning
            // 0.0 and above. It is false for negatives and -0.0.
            price.setText(bean.getNoActivityPrice(), Double.doubleToLongBits(bean.getNoActivityPrice()) >= 0, bean.getCartonUnit(), 0.75f, 0xff666666);
            oldPrice.setVisibility(View.GONE);
        }


        SimpleDraweeView view = holder.getView(R.id.iv_promotion_goods_fast_end_img);
        if (bean.isActivityExpire()) {//即将过期商品
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        List<ActivityTags> activityTags = bean.getActivityTags();
        if (!ListUtils.isEmpty(activityTags)) {
            // Each pass overwrites the same TextView, so only the last tag's description and image
            // remain. The view is hidden on rebind when there are no tags.
            for (int i = 0; i < activityTags.size(); i++) {
                // A fresh one-element list per tag, so each call receives only that tag's image.
                List<TagBean> list = new ArrayList<>();
                TagBean tagBean = new TagBean();
                TextView textView = holder.getView(R.id.tv_promotion_goods_down_title);
                textView.setVisibility(View.VISIBLE);
                tagBean.setUrl(activityTags.get(i).getImage());
                list.add(tagBean);
                Utils.setProductPrefixImageSpans(textView, activityTags.get(i).getDescription(), list);
            }
        } else {
            TextView textView = holder.getView(R.id.tv_promotion_goods_down_title);
            textView.setVisibility(View.GONE);
        }
    }
}
