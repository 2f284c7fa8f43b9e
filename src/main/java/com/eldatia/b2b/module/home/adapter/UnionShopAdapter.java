/*
 * Binds store entries into rows of a quick adapter. Each row shows the store's name, distance and
 * activity labels, plus the first listed product's name, image, activity tags and a price chosen
 * by priority. convert does the per-row work and hands both tag rows to addFlowState and
 * addFlowLayout. Each of those clears its FlowLayout before adding one TextView per entry, so a
 * recycled row keeps no chips from its previous item. Stores with no products get their product
 * fields blanked instead.
 */
package com.eldatia.b2b.module.home.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nex3z.flowlayout.FlowLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.SpannableStringUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.UnionShopListListBean;

import java.text.DecimalFormat;
import java.util.List;

public class UnionShopAdapter extends BaseQuickAdapter<UnionShopListListBean.DataBean, BaseViewHolder> {

    /**
     * Always prints two decimals: 12.5 becomes 12.50.
     */
    private DecimalFormat mFormat = new DecimalFormat("#0.00");

    public UnionShopAdapter(List<UnionShopListListBean.DataBean> data) {
        // The layout id goes to BaseQuickAdapter, which inflates it for each row and passes a
        // BaseViewHolder to convert.
        super(R.layout.item_union_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UnionShopListListBean.DataBean item) {
        SimpleDraweeView sdvIcon = (SimpleDraweeView) helper.getView(R.id.sdv_icon);
        helper.setText(R.id.tv_title, item.getStorageName());
        ShowPriceByStateView priceView = helper.getView(R.id.tv_price);
        ShowPriceByStateView priceLineView = helper.getView(R.id.tv_price_line);
        helper.setText(R.id.tv_distance, item.getDistance());
        FlowLayout flowState = (FlowLayout) helper.getView(R.id.flow_state);

        // Only the first product is shown; the null and size checks keep get(0) from throwing.
        if (item.getProducts() != null && item.getProducts().size() > 0) {
            ProductBean productBean = item.getProducts().get(0);
            helper.setText(R.id.tv_content, item.getProducts().get(0).getProductName());
            // Price priority: a positive activity price wins and also shows the wholesale price
            // struck through; otherwise the customer price, then the wholesale price, then a
            // masked value. For example, an activity price of 0 with a customer price of 12.5
            // shows ¥12.50 and no struck-through line.
            if (productBean.getActivityPrice() > 0) {
                // The activity price goes through String.valueOf rather than mFormat, so 9.9 shows
                // as 9.9 and 10 shows as 10.0.
                priceView.setText(SpannableStringUtils.getBuilder("¥").append(String.valueOf(item.getProducts().get(0).getActivityPrice())).setProportion(1.5f).create());
                priceLineView.setVisibility(View.VISIBLE);
                priceLineView.setText("￥" + mFormat.format(item.getProducts().get(0).getWholesalePrice()));
                priceLineView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            } else if (productBean.getCustomerPrice() > 0) {
                priceView.setText(SpannableStringUtils.getBuilder("¥").append(mFormat.format(item.getProducts().get(0).getCustomerPrice())).setProportion(1.5f).create());
                // The struck-through line is cleared and hidden in every other branch because a
                // recycled row may still hold it from an item that had an activity price.
                priceLineView.setText("");
                priceLineView.setVisibility(View.GONE);
            } else if (productBean.getWholesalePrice() > 0) {
                priceView.setText(SpannableStringUtils.getBuilder("¥").append(mFormat.format(item.getProducts().get(0).getWholesalePrice())).setProportion(1.5f).create());
                priceLineView.setText("");
                priceLineView.setVisibility(View.GONE);
            } else {
                // No positive price of any kind, so a masked amount is shown.
                priceView.setText(SpannableStringUtils.getBuilder("¥").append("****").setProportion(1.5f).create());
                priceLineView.setText("");
                priceLineView.setVisibility(View.GONE);
            }
            addFlowState(flowState, productBean);
            // Requests a thumbnail at a fixed size of 110 by 110.
            FrescoUtils.showThumbQiNiu(productBean.getImage(), sdvIcon, 110, 110);
        } else {
            // No products: every product field is blanked so values from a recycled row don't
            // remain.
            helper.setText(R.id.tv_content, "");
            helper.setText(R.id.tv_price, "");
            FrescoUtils.showThumbQiNiu("", sdvIcon, 110, 110);
            flowState.removeAllViews();
            priceLineView.setText("");
            priceLineView.setVisibility(View.GONE);
        }
        FlowLayout flowLayout = (FlowLayout) helper.getView(R.id.flow_layout);
        // The store-level activity labels are filled whether or not the store has products.
        addFlowLayout(flowLayout, item.activities);
    }

    public void addFlowState(FlowLayout flowState, ProductBean productBean) {
        // Cleared first because the row may be recycled; a null tag list then leaves the row
        // empty.
        flowState.removeAllViews();
        if (productBean.getActivityTags() == null) {
            return;
        }
        for (int i = 0; i < productBean.getActivityTags().size(); i++) {
            TextView textView = new TextView(mContext);

            // The tag name is matched against two fixed strings to choose a leading icon; any
            // other name gets no icon.
            if ("降价".equals(productBean.getActivityTags().get(i).getName())){
                Drawable drawableLeft = mContext.getResources().getDrawable(
                        R.drawable.promotion_down_icon);
                textView. setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            } else if ("临期".equals(productBean.getActivityTags().get(i).getName())){
                Drawable drawableLeft = mContext.getResources().getDrawable(
                        R.drawable.promotion_intime_icon);
                textView. setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            } else {
                textView. setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Adds 5 pixels of space between the icon and the text.
            textView.setCompoundDrawablePadding(5);
            // 多个标签时只在最后一个上显示描述
            if (productBean.getActivityTags().size() > 1) {
                // For example, with three tags the first two show only their icon and the third
                // shows its icon and description; a single tag always shows its description.
                if (i == productBean.getActivityTags().size() - 1) {
                    textView.setText(productBean.getActivityTags().get(i).getDescription());
                }
            } else {
                textView.setText(productBean.getActivityTags().get(i).getDescription());
            }

            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            // The tag stores the entry's index in the tag list.
            textView.setTag(i);
            // The height is fixed at 15dp and the width wraps the text.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIHelper.dip2px(15));
            textView.setLayoutParams(lp);
            textView.setTextColor(Color.parseColor("#999999"));
            //设置流式文本框内容的点击事件
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            flowState.addView(textView);
        }
    }

    public void addFlowLayout(FlowLayout flowLayout, final List<String> datas) {
        // Same clear-then-fill pattern: a null list leaves the row empty, and an empty list adds
        // nothing.
        flowLayout.removeAllViews();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setText(datas.get(i));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            // The tag stores the entry's index in the list.
            textView.setTag(i);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIHelper.dip2px(15));
            textView.setLayoutParams(lp);
            // Horizontal padding of 6dp plus the rounded background make each entry a chip around
            // its text.
            textView.setPadding(UIHelper.dip2px(6), 0, UIHelper.dip2px(6), 0);
            textView.setTextColor(Color.parseColor("#f23030"));
            textView.setBackgroundResource(R.drawable.round_8_bg_ffe5e5);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            flowLayout.addView(textView);
        }
    }
}
