/*
 * Fills each client list row with the item's name, grade, price and shop name, using the layout id
 * given to the constructor.
 */
package com.eldatia.b2b.wholesaler_module.client.adapter;

import android.content.Context;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.client_detail_entity.ClientListBean;

import java.util.List;

public class ClientAdapter extends CommonAdapter<ClientListBean.DataBean.ListBean> {
    /**
     * Data and layout id go straight to CommonAdapter; this class only maps bean fields to view
     * ids.
     */
    public ClientAdapter(Context context, List<ClientListBean.DataBean.ListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ClientListBean.DataBean.ListBean item, int position) {
        holder.setText(R.id.tv_client_list_name, item.getListName());
        holder.setText(R.id.tv_client_list_grade, item.getListGride());
        holder.setText(R.id.tv_client_list_price, item.getListPrice());
        holder.setText(R.id.tv_shop_name, item.getListShopName());
    }
}
