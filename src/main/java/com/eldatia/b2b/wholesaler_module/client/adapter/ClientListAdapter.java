/*
 * Binds one client summary row: store name, order count, order amount formatted through
 * TextViewUtils.handlePrice, and most recent order time.
 */
package com.eldatia.b2b.wholesaler_module.client.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.TextViewUtils;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;

public class ClientListAdapter extends BaseQuickAdapter<ClientListBean, BaseViewHolder> {

    public ClientListAdapter() {
        super(R.layout.item_client_list2);
    }


    @Override
    protected void convert(BaseViewHolder helper, ClientListBean item) {
        // The count is turned into text with String.valueOf, and the amount goes through
        // Double.valueOf before price formatting.
        helper.setText(R.id.tv_client_name, item.getStorageName())
                .setText(R.id.tv_client_num, String.valueOf(item.getOrderCount()))
                .setText(R.id.tv_client_money, TextViewUtils.getInstance().handlePrice(Double.valueOf(item.getOrderAmount())))
                .setText(R.id.tv_client_date, item.getRecentOrderTime());
    }
}
