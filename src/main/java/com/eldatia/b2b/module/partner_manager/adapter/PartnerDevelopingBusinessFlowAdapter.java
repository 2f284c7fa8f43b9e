/*
 * Fills each business-flow order row with the order number, an anomaly badge chosen by order
 * status, a settlement label and color, the storage name, the creation time, and the order amount
 * and income formatted through TextViewUtils.handlePrice.
 */
package com.eldatia.b2b.module.partner_manager.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.TextViewUtils;
import com.torsanix.model.partner_entity.PartnerDevelopingBusinessFlowBean;

import java.util.List;

public class PartnerDevelopingBusinessFlowAdapter extends BaseQuickAdapter<PartnerDevelopingBusinessFlowBean.DataBean.ListBean, BaseViewHolder> {
    public PartnerDevelopingBusinessFlowAdapter(List<PartnerDevelopingBusinessFlowBean.DataBean.ListBean> data) {
        super(R.layout.item_partner_developing_business_flow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerDevelopingBusinessFlowBean.DataBean.ListBean item) {
        //订单号
        helper.setText(R.id.order_number, "\u8ba2\u5355\u53f7\uff1a" + item.getOrderNo());
        //异常订单标识
        if (item.getOrderStatus() == 0) {
            // Status 0 removes the badge (GONE). Statuses 1 and 2 make it visible and give each
            // its own drawable.
            helper.setGone(R.id.status_details, false);//正常订单
        } else if (item.getOrderStatus() == 1) {
            helper.setGone(R.id.status_details, true);//货不对版
            helper.setImageResource(R.id.status_details, R.drawable.discrepant_shipment);
        } else if (item.getOrderStatus() == 2) {
            helper.setGone(R.id.status_details, true);//取消订单
            helper.setImageResource(R.id.status_details, R.drawable.cancellation_of_order);
        }
        //待结算或已经结算标识
        if (item.getSettleStatus() == 0) {
            helper.setText(R.id.status, "\u5f85\u7ed3\u7b97");
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.c_f23030));//待结算
        } else {
            helper.setText(R.id.status, "\u5df2\u7ed3\u7b97");
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.c_f88210));//已结算
        }
        //第一行文本
        helper.setText(R.id.shop_name, item.getStorageName());
        //第二行文本 下单时间
        helper.setText(R.id.shared_warehouse_name, item.getCreateTime());
        //第三行文本 订单金额
        helper.setText(R.id.order_amount, TextViewUtils.getInstance().handlePrice(item.getTotalAmount()));
        //第四行文本 分润提成
        helper.setText(R.id.water_commission, TextViewUtils.getInstance().handlePrice(item.getTotalIncome()));
    }
}
