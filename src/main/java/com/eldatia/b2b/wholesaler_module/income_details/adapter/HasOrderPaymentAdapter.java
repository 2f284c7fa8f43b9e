/*
 * Shows completed order payment settlements with settlement number, finish time, settled amount,
 * fee and actual amount received, plus a detail button reported as a child click. Every row
 * carries the fixed label 已结算.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasOrderPaymentBean;

import java.util.Locale;

public class HasOrderPaymentAdapter extends BaseAdapter<IngAndHasOrderPaymentBean, BaseViewHolder> {
    
    public HasOrderPaymentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_has_order_payment);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, IngAndHasOrderPaymentBean item) {
        helper.setText(R.id.tv_order_no, String.format(Locale.CHINA, "结算编号:    %s", item.getSettleNo()));
        helper.setText(R.id.tv_order_state, "已结算");
        helper.setText(R.id.tv_time, String.format(Locale.CHINA, "结算时间:    %s", item.getFinishTime()));
        // Each of the three amounts uses %.2f with Locale.CHINA, so 99 prints as ¥99.00.
        helper.setText(R.id.tv_order_money, String.format(Locale.CHINA, "结算金额:    ¥%.2f", item.getAmount()));
        helper.setText(R.id.tv_service_charge, String.format(Locale.CHINA, "手  续  费:    ¥%.2f", item.getFee()));
        helper.setText(R.id.tv_real_settlement, String.format(Locale.CHINA, "实际到账:    ¥%.2f", item.getActualAmount()));
        // Taps on btn_detail reach the listener the owner attaches to the adapter, along with the
        // row position.
        helper.addOnClickListener(R.id.btn_detail);
    }
}
