/*
 * Binds each commission income record to a list row. It fills the order number, store name,
 * creation time, settle status with its colour, an optional order-status icon, and the formatted
 * order amount and commission.
 */
package com.eldatia.b2b.module.partner_manager.totalroyalty_detail.adapter;

import android.content.Context;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.CommonAdapter;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.utils.TextViewUtils;
import com.torsanix.model.partner_entity.stockequity_entity.PartnerStockEquityBean;

import java.util.List;

public class PartnerTotalRoyaltyAdapter extends CommonAdapter<PartnerStockEquityBean.DataBean.ListBean> {

    public PartnerTotalRoyaltyAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder helper, final PartnerStockEquityBean.DataBean.ListBean item, int position) {
        helper.setText(R.id.order_number, "订单号：" + item.getOrderNo());
        helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.c_f88210));
        // A settle status of 0 turns the status text red; any other value keeps it orange.
        if (item.getSettleStatus() == 0) {
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.c_f23030));
        } else {
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.c_f88210));

        }
        // Order status 0 hides the icon, and 1 and 2 each show their own drawable. Any other value
        // leaves the icon's visibility and image untouched.
        if (item.getOrderStatus() == 0) {
            helper.setVisible(R.id.status_details, false);
        } else if (item.getOrderStatus() == 1) {//不一致出货
            helper.setVisible(R.id.status_details, true);
            helper.setImageResource(R.id.status_details, R.drawable.discrepant_shipment);
        } else if (item.getOrderStatus() == 2) {//订单取消
            helper.setVisible(R.id.status_details, true);
            helper.setImageResource(R.id.status_details, R.drawable.cancellation_of_order);
        }
        // The status text comes from getSettleStatusStr().getName(), so every item needs a
        // non-null settle status object.
        helper.setText(R.id.status, item.getSettleStatusStr().getName());
        helper.setText(R.id.shop_name, item.getStorageName());
        helper.setText(R.id.order_status, item.getCreateTime());
        // Both amounts pass through Double.valueOf before handlePrice formats them.
        helper.setText(R.id.order_amount, TextViewUtils.getInstance().handlePrice(Double.valueOf(item.getTotalAmount())));
        helper.setText(R.id.water_commission, TextViewUtils.getInstance().handlePrice(Double.valueOf(item.getTotalIncome())));
    }
}
