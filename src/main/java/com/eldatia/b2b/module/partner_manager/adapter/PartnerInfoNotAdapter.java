/*
 * Binds rows for partners outside any group: name, creation time, and turnover and commission
 * totals shown with two decimals when they parse as numbers, or as the raw string otherwise.
 */
package com.eldatia.b2b.module.partner_manager.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.partner_entity.PartnerNotGroupBean;

import java.util.List;

public class PartnerInfoNotAdapter extends BaseQuickAdapter<PartnerNotGroupBean.ListBean, BaseViewHolder> {

    public PartnerInfoNotAdapter(List<PartnerNotGroupBean.ListBean> data) {
        super(R.layout.item_partner_info_not, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerNotGroupBean.ListBean item) {
        String totalTurnOver = null;
        try {
            // For example, "7" becomes "7.00". A null or non-numeric value throws, and the catch
            // falls back to showing the raw value.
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
        helper
                .setText(R.id.tv_name, item.name)
                .setText(R.id.tv_time, item.createTime)
                .setText(R.id.tv_total_money, totalTurnOver)
                .setText(R.id.tv_sale_earning, totalCPS);
    }
}
