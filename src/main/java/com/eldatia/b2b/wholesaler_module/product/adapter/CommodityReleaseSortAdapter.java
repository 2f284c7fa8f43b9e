/*
 * Binds product categories to a simple list, showing each category's name in tv_content; selection
 * and any other logic live outside this adapter.
 */
package com.eldatia.b2b.wholesaler_module.product.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.wholesaler_entity.product_entity.ProductCategory;

import java.util.List;

public class CommodityReleaseSortAdapter extends BaseQuickAdapter<ProductCategory,
        BaseViewHolder> {

    public CommodityReleaseSortAdapter(@Nullable List<ProductCategory> data) {
        super(R.layout.item_commodity_release_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductCategory item) {
        helper.setText(R.id.tv_content, item.getCategoryName());
    }
}
