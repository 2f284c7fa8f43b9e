/*
 * Binds InTransactionBean rows into item_in_transcation as labelled text: order number, status,
 * income type, buyer, order date and income. The buyer line is hidden when the buyer is empty; the
 * order number and income type show an empty value instead.
 */
package com.eldatia.b2b.wholesaler_module.home.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.torsanix.model.wholesaler_entity.home_entity.InTransactionBean;

public class InTransactionAdapter extends BaseAdapter<InTransactionBean, BaseViewHolder> {

    public InTransactionAdapter(RecyclerView rvData) {
        super(rvData, R.layout.item_in_transcation);
    }

    @Override
    protected void convert(BaseViewHolder helper, InTransactionBean item) {
        helper.setText(R.id.tv_order_num,"订单编号："+(TextUtils.isEmpty(item.getOrderNumber())?"":item.getOrderNumber()));
        //状态
        String settlementStatus = item.getSettlementStatusStr();
        // An empty status clears the label, so a recycled view does not keep the previous row's
        // status.
        if (TextUtils.isEmpty(settlementStatus)) {
            helper.setText(R.id.tv_billing_status, "");
        } else {
            helper.setText(R.id.tv_billing_status, settlementStatus);
        }
        //收入类型
        helper.setText(R.id.tv_income_type,"收入类型："+(TextUtils.isEmpty(item.getSettlementTypeStr())?"":item.getSettlementTypeStr()));
        //名称
        showText(helper, R.id.tv_name, item.getBuyer(),item.getBuyer());
        //第三项
        helper.setText(R.id.tv_item_3,String.format("下单时间：%s",item.getDate()));

        //金额
        helper.setText(R.id.tv_order_money,String.format("订单收入：¥%s", item.getIncome()));

    }

    /**
     * Hides the view for empty text and otherwise shows showtext, which can differ from the value
     * checked.
     */
    private void showText(BaseViewHolder helper, int tv_id, String text,String showtext) {
        if (TextUtils.isEmpty(text)) {
            helper.setGone(tv_id, false);
        } else {
            helper.setGone(tv_id, true);
            helper.setText(tv_id, showtext);
        }
    }
}
