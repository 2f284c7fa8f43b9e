/*
 * Binds a client row with store name, phone and creation time, sets its status text to 拒绝, and
 * shows the ll_top block only on the first row.
 */
package com.eldatia.b2b.wholesaler_module.client.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;

public class RefusedAdapter extends BaseQuickAdapter<ClientListBean, BaseViewHolder> {

    public RefusedAdapter() {
        super(R.layout.item_client_list3);
    }


    @Override
    protected void convert(BaseViewHolder helper, ClientListBean item) {
        helper.setText(R.id.tv_client_name, item.getStorageName())
                .setText(R.id.tv_client_phone, item.getPhone())
                .setText(R.id.tv_create_time, item.getCreateTime())
                .setText(R.id.tv_refused, "拒绝");
        // setGone(id, true) shows the view and false hides it, so only adapter position 0 shows
        // ll_top. The explicit else is needed because recycled rows would otherwise keep it
        // visible.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.ll_top, true);
        } else {
            helper.setGone(R.id.ll_top, false);
        }
    }
}
