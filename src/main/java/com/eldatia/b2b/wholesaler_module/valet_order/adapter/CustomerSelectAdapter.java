/*
 * Shows a customer's name and phone, and registers two select buttons as child clicks. The host
 * can then tell "select by order" from "select by people" in its item-child-click listener.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;

public class CustomerSelectAdapter extends BaseAdapter<ClientListBean, BaseViewHolder> {

    public CustomerSelectAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_select_product_by_customer);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClientListBean item) {
        helper.setText(R.id.tv_name, item.getStorageName());
        helper.setText(R.id.tv_phone, item.getPhone());
        helper.addOnClickListener(R.id.tv_select_by_order);
        helper.addOnClickListener(R.id.tv_select_by_people);
    }
}
