/*
 * Lists expected order payments with order number, order time and expected income, and registers
 * the detail button for child clicks. What the button opens is decided by whoever attaches the
 * item-child-click listener.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.torsanix.model.wholesaler_entity.income_details_entails.ExpectedOrderPaymentBean;

import java.util.Locale;

public class ExpectedOrderPaymentAdapter extends BaseAdapter<ExpectedOrderPaymentBean, BaseViewHolder> {
    
    public ExpectedOrderPaymentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_expected_order_payment);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, ExpectedOrderPaymentBean item) {
        helper.setText(R.id.tv_order_no, String.format(Locale.CHINA, "订单编号:    %s", item.getOrderNo()));
        helper.setText(R.id.tv_time, String.format(Locale.CHINA, "下单时间:    %s", item.getOrderTime()));
        // An income of 120.5 prints as ¥120.50, since %.2f pads to two decimals.
        helper.setText(R.id.tv_excepted_income, String.format(Locale.CHINA, "预期收入:    ¥%.2f", item.getIncomeAmount()));
        helper.addOnClickListener(R.id.btn_detail);
    }
}
