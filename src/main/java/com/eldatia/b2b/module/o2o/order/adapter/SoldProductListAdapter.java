/*
 * ListView rows for sold-out items, each showing a product line, a SKU line and a stock line. The
 * product text gets a shop label in front when the item has a shop name. The stock line shows the
 * unit stock quantity and carton unit. It is hidden when the quantity is empty or when the status
 * given through setStatus is "19". The status applies to every row, so it is set before the list
 * is drawn.
 */
package com.eldatia.b2b.module.o2o.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.user_entity.SoldOutBean;

import java.util.List;

public class SoldProductListAdapter extends CommonAdapter<SoldOutBean.SoldOutItem> {
    /**
     * Set through setStatus. When it equals "19", the stock line is hidden on every row.
     */
    private String mStatus;

    public SoldProductListAdapter(Context context, List<SoldOutBean.SoldOutItem> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final SoldOutBean.SoldOutItem item, int position) {
        TextView tvProductName = (TextView) holder.getView(R.id.tv_product_name);
        TextView tvSkuName = (TextView) holder.getView(R.id.tv_sku_name);
        TextView tvStockName = (TextView) holder.getView(R.id.tv_stock_name);
        // The views are looked up first; a null item then leaves the row unchanged.
        if (item == null) return;
        if (!TextUtils.isEmpty(item.getProductName())) {
            // For example, shop "A" and product "B" show as "店铺：A,商品B". Without a shop name only
            // "B" is shown.
            String shopName = TextUtils.isEmpty(item.getShopName()) ? "" : String.format("店铺：%s,商品", item.getShopName());
            tvProductName.setText(shopName + item.getProductName());
        } else {
            tvProductName.setText("");
        }
        if (!TextUtils.isEmpty(item.getSkuDesc())) {
            tvSkuName.setText(item.getSkuDesc());
        } else {
            tvSkuName.setText("");
        }
        // Visibility depends on getQuantity, while the text uses getUnitStockQuantity and
        // getCartonUnit. For example, 5 and "箱" give "仅剩5箱".
        if (TextUtils.isEmpty(item.getQuantity()) || "19".equals(mStatus)) {
            tvStockName.setVisibility(View.GONE);
        } else {
            tvStockName.setVisibility(View.VISIBLE);
            tvStockName.setText("仅剩" + item.getUnitStockQuantity() + item.getCartonUnit());
        }
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
