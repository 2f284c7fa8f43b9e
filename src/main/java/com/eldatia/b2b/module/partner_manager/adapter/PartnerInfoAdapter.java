/*
 * Shows a two-level list: each group row holds a nested RecyclerView whose PartnerInfoItemAdapter
 * lists that group's details. Tapping the earnings button in a detail row opens
 * PartnerInfoPushMoneyActivity with that detail's group id and id. Turnover and commission totals
 * are shown with two decimals when they parse as numbers.
 */
package com.eldatia.b2b.module.partner_manager.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.partner_manager.activity.PartnerInfoPushMoneyActivity;
import com.torsanix.model.partner_entity.PartnerGroupBean;

import java.util.List;

public class PartnerInfoAdapter extends BaseQuickAdapter<PartnerGroupBean.ListBean, BaseViewHolder> {

    public PartnerInfoAdapter(List<PartnerGroupBean.ListBean> data) {
        super(R.layout.item_partner_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PartnerGroupBean.ListBean item) {
        RecyclerView recyclerView = helper.getView(R.id.rv_list);
        // A new layout manager and a new inner adapter are created on each bind, so a recycled row
        // always shows the current group's details.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        PartnerInfoItemAdapter adapter = new PartnerInfoItemAdapter(item.details);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PartnerGroupBean.DetailsBean bean = (PartnerGroupBean.DetailsBean) adapter.getItem(position);
                PartnerInfoPushMoneyActivity.start(mContext, bean.copartnerGroupId, bean.id);
            }
        });
    }

    class PartnerInfoItemAdapter extends BaseQuickAdapter<PartnerGroupBean.DetailsBean, BaseViewHolder> {

        public PartnerInfoItemAdapter(List<PartnerGroupBean.DetailsBean> data) {
            super(R.layout.item_partner_info_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PartnerGroupBean.DetailsBean item) {
            String totalTurnOver = null;
            try {
                // For example, "1234.5" becomes "1234.50". If parsing fails, the raw string is
                // shown: null throws NullPointerException and non-numeric text throws
                // NumberFormatException.
                totalTurnOver = String.format("%.2f", Double.parseDouble(item.totalTurnover));
            } catch (Exception e) {
                totalTurnOver = item.totalTurnover;
            }

            String totalCPS = null;
            try {
                totalCPS = String.format("%.2f", Double.parseDouble(item.totalCPS));
            } catch (Exception e) {
                totalCPS = item.totalCPS;
            }


            String createTime = item.createTime;

            helper
                    .setText(R.id.tv_name, item.name)
                    .setText(R.id.tv_time, createTime)
                    .setText(R.id.tv_total_money, totalTurnOver)
                    .setText(R.id.tv_sale_earning, totalCPS);

            // A group number of 0 removes and clears the label. Any other number shows the label
            // prefix followed by the number, so 3 becomes the prefix plus "3".
            if (item.groupNum == 0) {
                helper.setGone(R.id.tv_group_num, false);
                helper.setText(R.id.tv_group_num, "");
            } else {
                helper.setGone(R.id.tv_group_num, true);
                helper.setText(R.id.tv_group_num, "\u7ec4" + item.groupNum);
            }

            // Registers tv_earning_list for child clicks, which the listener attached in the outer
            // convert receives.
            helper.addOnClickListener(R.id.tv_earning_list);
        }
    }

}
