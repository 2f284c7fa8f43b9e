/*
 * Binds each client row (store name, phone, creation time) and forwards taps on its refuse and
 * agree buttons, together with that row's ClientListBean, to the listener given to
 * setClickListener.
 */
package com.eldatia.b2b.wholesaler_module.client.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;

public class AuditedAdapter extends BaseQuickAdapter<ClientListBean, BaseViewHolder> {

    private AuditedAdapter.onAgreeorRefusedclick clickListener;

    public AuditedAdapter() {
        super(R.layout.item_client_audited);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ClientListBean item) {
        helper.setText(R.id.tv_client_name, item.getStorageName())
                .setText(R.id.tv_client_phone, item.getPhone())
                .setText(R.id.tv_create_time, item.getCreateTime());

        // Listeners are reattached on every bind, so a recycled row reports its current item
        // rather than an earlier one. They call whatever listener setClickListener last stored.
        helper.getView(R.id.tv_refused).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.refused(item);
            }
        });

        helper.getView(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.agree(item);
            }
        });

    }

    /**
     * Callback pair that the host implements to handle a row's refuse and agree taps.
     */
    public interface onAgreeorRefusedclick {
        void refused(ClientListBean item);

        void agree(ClientListBean item);
    }

    public void setClickListener(AuditedAdapter.onAgreeorRefusedclick clickListener) {
        this.clickListener = clickListener;
    }
}
