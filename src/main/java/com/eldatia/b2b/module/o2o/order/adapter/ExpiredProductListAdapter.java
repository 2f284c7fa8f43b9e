/*
 * Fills one list row for a product settlement entry with the product name, its SKU description and
 * a remaining-stock line built from quantity and unit. Each text is written only when its source
 * value is non-empty.
 */
package com.eldatia.b2b.module.o2o.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.user_entity.ExpiredProductBean;

import java.util.List;

public class ExpiredProductListAdapter extends CommonAdapter<ExpiredProductBean.ProductSettlementBean> {

    public ExpiredProductListAdapter(Context context, List<ExpiredProductBean.ProductSettlementBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, ExpiredProductBean.ProductSettlementBean item, int positon) {
        TextView tvProductName = (TextView) viewHolder.getView(R.id.tv_product_name);
        TextView tvRuleName = (TextView) viewHolder.getView(R.id.tv_sku_name);
        TextView tvStockName = (TextView) viewHolder.getView(R.id.tv_stock_name);

        // A null item, or an empty field, skips that setText, so the view keeps whatever text it
        // already showed.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getProductName())) {
                tvProductName.setText(item.getProductName());
            }

            if (!TextUtils.isEmpty(item.getSkuDesc())) {
                tvRuleName.setText(item.getSkuDesc());
            }

            if (!TextUtils.isEmpty(item.getQuantity())) {
                // Quantity and unit are appended to the prefix with no separator, e.g. quantity
                // "3" and unit "箱" give "仅剩3箱".
                tvStockName.setText("仅剩" + item.getQuantity() + item.getUnit());
            }
        }
    }
}
