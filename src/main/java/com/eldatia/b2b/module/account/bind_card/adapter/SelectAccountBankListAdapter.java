/*
 * Lists province or city entries by name in a RecyclerView for choosing the account bank's
 * location. It uses the recyclerview CommonAdapter, which takes the layout before the data. A tap
 * on a row's container passes that row's DataBean to OnItemClickListener.
 */
package com.eldatia.b2b.module.account.bind_card.adapter;

import android.content.Context;
import android.view.View;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.CommonAdapter;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.torsanix.model.add_bank_entity.ProvinceCityBean;

import java.util.List;

/**
 * 选择开户行地址
 */
public class SelectAccountBankListAdapter extends CommonAdapter<ProvinceCityBean.DataBean> {

    private OnItemClickListener onItemClickListener;

    public SelectAccountBankListAdapter(Context context, List<ProvinceCityBean.DataBean> datas) {
        // Every row is inflated from the same item layout.
        super(context, R.layout.item_select_account_bank_list, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final ProvinceCityBean.DataBean item, int position) {
        viewHolder.setText(R.id.id_tv_name, item.getName());
        // Only taps on the container view are reported, and each carries the item bound to that
        // row.
        viewHolder.setOnClickListener(R.id.id_ll_container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is set do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ProvinceCityBean.DataBean dataBean);
    }
}
