/*
 * Renders products whose itemType is 1 as date header rows that show the product's group date
 * using the item_date_product layout.
 */
package com.eldatia.b2b.module.product.adapter;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.base.ItemViewDelegate;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.torsanix.model.product_entity.ProductBean;

public class DateItemDelagate implements ItemViewDelegate<ProductBean> {


    @Override
    public boolean isForViewType(ProductBean item, int position) {
        // Type 1 is also the header marker that CategoryProductListAdapter.getTimeIndex searches
        // for.
        return item.getItemType()==1;
    }

    @Override
    public void convert(ViewHolder holder, final ProductBean commodity, int position) {

        holder.setText(R.id.tv_date, commodity.getGroupDate());

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_date_product;
    }
}
