/*
 * Renders each settlement income order as a card with order number, buyer, start and settlement
 * times, paid price and income. Taps on stream_details are registered as a child click, so they
 * reach whatever item-child-click listener the owner attaches, along with the row position. Price
 * and income text come from TextViewUtils.handlePrice.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.TextViewUtils;
import com.torsanix.model.wholesaler_entity.income_details_entails.DetailedSettlementIncomeBean;

import java.util.List;

public class DetailedSettlementIncomeAdapter extends BaseQuickAdapter<DetailedSettlementIncomeBean.DataBean.ListBean, BaseViewHolder> {

    public DetailedSettlementIncomeAdapter(List<DetailedSettlementIncomeBean.DataBean.ListBean> data) {
        super(R.layout.item_detailed_settlement_income, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DetailedSettlementIncomeBean.DataBean.ListBean item) {
        helper.setText(R.id.order_number, "订单号："+item.getOrderNo());
        helper.setTextColor(R.id.status,mContext.getResources().getColor(R.color.c_f88210));
        helper.addOnClickListener(R.id.stream_details);
        // 0 为待结算，其余为已结算
        if (item.getOrderState() == 0){
            helper.setText(R.id.status,"待结算");
            // Pending orders hide the end-time block, because setGone with false removes it from
            // layout, and settled orders show it again; both branches set it because recycled rows
            // keep their last state.
            helper.setGone(R.id.endTime_layout,false);
        }else {
            helper.setText(R.id.status,"已结算");
            helper.setGone(R.id.endTime_layout,true);
        }
        // The status details view is hidden on every row, whatever the order state.
        helper.setGone(R.id.status_details,false);
        helper.setText(R.id.shop_name,item.getBuyer());
        helper.setText(R.id.tv_startTime,item.getCreateTime());
        helper.setText(R.id.tv_endTime,item.getSettlementTime());
        helper.setText(R.id.order_amount, TextViewUtils.getInstance().handlePrice(item.getPayPrice()));
        helper.setText(R.id.water_commission,TextViewUtils.getInstance().handlePrice(item.getIncome()));


    }
}
