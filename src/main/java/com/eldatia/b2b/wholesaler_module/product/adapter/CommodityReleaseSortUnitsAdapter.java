/*
 * Lists product unit names using the category search row layout, filling only its name field. It
 * sets no click handling or delete-button visibility of its own.
 */
package com.eldatia.b2b.wholesaler_module.product.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.wholesaler_entity.product_entity.ProductUnits;

import java.util.List;

public class CommodityReleaseSortUnitsAdapter extends BaseQuickAdapter<ProductUnits, BaseViewHolder> {

    public CommodityReleaseSortUnitsAdapter(List<ProductUnits> data) {
        super(R.layout.item_commodity_release_sort_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductUnits item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
