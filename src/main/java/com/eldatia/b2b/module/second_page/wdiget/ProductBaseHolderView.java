/*
 * One page of the merchant banner. createView builds item_product_base into the viewHolder field
 * with a white background rounded to 8dp, and UpdateUI fills that same ViewHolder, so createView
 * must run before UpdateUI on each instance. A page shows the storage name, a "position/total"
 * indicator built from the value given to setTotalNum, a row of category tag labels, and a
 * horizontal list of products.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.Holder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.module.second_page.adapter.ProductBaseRecyclerAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.product.layout_manager.SpaceItemDecoration;
import com.torsanix.model.shop_entity.PoolMerchantBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

/**
 * 商品基准线holder
 */

public class ProductBaseHolderView implements Holder<PoolMerchantBean.PoolMerchantEntity> {
    private ViewHolder viewHolder;
    private int totalNum;

    @Override
    public View createView(Context context) {
        viewHolder = new ViewHolder(context, null, R.layout.item_product_base, 0);
        View convertView = viewHolder.getConvertView();
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(Color.WHITE);
        bgDrawable.setCornerRadius(UIHelper.dip2px(8));
        convertView.setBackgroundDrawable(bgDrawable);
        return convertView;
    }

    @Override
    public void UpdateUI(final Context context, int position, final PoolMerchantBean.PoolMerchantEntity poolMerchantEntity) {
        TextView txtPoolName = (TextView) viewHolder.getView(R.id.txt_pool_name);
        txtPoolName.setText(poolMerchantEntity.getStorageName());
        // Only the exact string "0" adds the trailing icon; any other value, null included, clears
        // the compound drawables so a reused view does not keep an earlier icon.
        if ("0".equals(poolMerchantEntity.getCanBuy())) {
            txtPoolName.setCompoundDrawablePadding(UIHelper.dip2px(5));
            Drawable lock = context.getResources().getDrawable(R.drawable.icon_beyond_delivery_area);
            txtPoolName.setCompoundDrawablesWithIntrinsicBounds(null, null, lock, null);
        } else {
            txtPoolName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Position is zero-based, so position 0 with totalNum 3 shows "1/3"; if setTotalNum was
        // never called the total reads 0.
        viewHolder.setText(R.id.tv_indicator, String.format("%d/%d", position + 1, totalNum));
        LinearLayout lltPoolTag = (LinearLayout) viewHolder.getView(R.id.iv_pool_tag);
        // Tags from an earlier bind are removed so they do not pile up when the view is reused.
        lltPoolTag.removeAllViews();
        List<PoolMerchantBean.PoolMerchantEntity.Categories> categories = poolMerchantEntity.getCategories();
        if (!ListUtils.isEmpty(categories)) {
            // One bordered 10sp label per category, each followed by a 6dp right margin.
            for (PoolMerchantBean.PoolMerchantEntity.Categories categoryEntity : categories) {
                TextView textView = new TextView(context);
                textView.setTextSize(10);
                textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                textView.setBackgroundResource(R.drawable.shape_conner0_stroke_1_f88210);
                textView.setPadding(UIHelper.dip2px(4), UIHelper.dip2px(1), UIHelper.dip2px(4), UIHelper.dip2px(1));
                textView.setText(categoryEntity.getCategoryName());

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = UIHelper.dip2px(6);
                lltPoolTag.addView(textView, layoutParams);
            }
        }

        RecyclerView productRecycler = (RecyclerView) viewHolder.getView(R.id.recycler_good);
        productRecycler.setPadding(UIHelper.dip2px(5), 0, UIHelper.dip2px(5), 0);
        // A new adapter is built on every bind from the entity's product list.
        ProductBaseRecyclerAdapter mRecyclerAdapter = new ProductBaseRecyclerAdapter(context, poolMerchantEntity.getProducts());
        // Products scroll horizontally inside the page, in normal (not reversed) order.
        productRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 0, UIHelper.dip2px(5), 0);
        productRecycler.addItemDecoration(spaceItemDecoration);
        productRecycler.setAdapter(mRecyclerAdapter);
    }

    /**
     * Must be called before UpdateUI for the indicator to show a real total; the banner sets it
     * when it creates each holder.
     */
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
