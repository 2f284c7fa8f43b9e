/*
 * Binds orders awaiting reconciliation: order number, status, order time, settled amount, and a
 * checkbox that mirrors the item's select flag.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.torsanix.model.wholesaler_entity.income_details_entails.OrderPaymentBean;

import java.util.Locale;

/**
 * 待对账的(进入结算->订单)
 */

public class WaitCheckOrderPaymentAdapter extends BaseAdapter<OrderPaymentBean, BaseViewHolder> {

    public WaitCheckOrderPaymentAdapter(RecyclerView adapterRv) {
        super(adapterRv, R.layout.item_check_wait_order_payment);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderPaymentBean item) {
        // The checkbox is set from the bean on every bind, so a recycled row shows this order's
        // selection rather than the last one's. The selection itself lives in the bean, not the
        // view.
        helper.setText(R.id.tv_order_no, String.format(Locale.CHINA, "订单编号:    %s", item.getOrderNo()))
                .setText(R.id.tv_order_state, item.getSettlementStatus().getDescription())
                .setText(R.id.tv_time, String.format(Locale.CHINA, "下单时间:    %s", item.getCreateTime()))
                .setText(R.id.tv_settlement_money, String.format(Locale.CHINA, "本单结算金额:    ¥%.2f", item.getAmount()))
                .setChecked(R.id.cb_state, item.isSelect())
        ;
    }

}
