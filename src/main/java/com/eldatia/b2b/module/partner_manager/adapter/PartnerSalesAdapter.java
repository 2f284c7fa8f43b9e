/*
 * Binds sales order rows: the order number, plus the order amount and commission amount formatted
 * to two decimals. The date and time come from splitting canPushRecoverableTime at spaces.
 */
package com.eldatia.b2b.module.partner_manager.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.torsanix.model.partner_entity.PartnerSalesBean;

import java.util.List;

public class PartnerSalesAdapter extends BaseQuickAdapter<PartnerSalesBean.ListBean,BaseViewHolder> {
    public PartnerSalesAdapter(List<PartnerSalesBean.ListBean> data) {
        super(R.layout.item_partner_sales,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerSalesBean.ListBean item) {
        String money;
        // On null or non-numeric input the catch keeps the raw string, so "abc" is shown as is.
        try {
            money = String.format("%.2f", Double.valueOf(item.orderAmount));
        } catch (Exception e) {
            money = item.orderAmount;
        }
        String pay;
        try {
            pay = String.format("%.2f", Double.valueOf(item.orderCommissionAmount));
        } catch (Exception e) {
            pay = item.orderCommissionAmount;
        }
        helper.setText(R.id.tv_order_number, item.orderNo)
                .setText(R.id.tv_total_money, money)
                .setText(R.id.tv_sale_earning, pay);
        try {
            // A value with a date and a time separated by one space fills tv_date and tv_time. A
            // null value, or one without a space, throws inside the try, and both fields keep
            // whatever text the recycled view already held.
            String[] s = item.canPushRecoverableTime.split(" ");
            helper.setText(R.id.tv_date, s[0])
                    .setText(R.id.tv_time, s[1]);
        } catch (Exception e) {
        }
    }
}
