/*
 * Binds one partner earnings row per order: the earnings kind, a status label, a commission or
 * reward line, shop and order details, and the earned amount. The status label comes from the
 * fixed status given to the constructor, and the income value chooses between the commission ratio
 * and the reward tier text.
 */
package com.eldatia.b2b.module.partner_profit.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.torsanix.model.partner_entity.PartnerProfitBean;

/**
 * 合伙人：合伙人接单收益
 */
public class PartnerProfitAdapter extends BaseAdapter<PartnerProfitBean, BaseViewHolder> {
  /**
   * Fixed for the adapter's life; 3 settling, 4 settled, 6 rejected, 9 rejection handled, and any
   * other value shows as frozen.
   */
  private int status;

  public PartnerProfitAdapter(RecyclerView recyclerView, int status) {
    super(recyclerView, R.layout.item_partner_profit);
    this.status = status;
  }

  @Override
  protected void convert(BaseViewHolder helper, PartnerProfitBean item) {
    helper.setText(R.id.tv_profit_name, item.getIncomeDesc().getDescription());
    if (status == 3) {
      helper.setText(R.id.tv_status, "结算中");
    } else if (status == 4) {
      helper.setText(R.id.tv_status, "已结算");
    } else if(status==6){
      helper.setText(R.id.tv_status, "驳回");
    } else if(status==9){
      helper.setText(R.id.tv_status, "驳回已处理");
    } else {
      helper.setText(R.id.tv_status, "冻结");
    }
    // Value "0" is commission, shown as a ratio with a percent sign, for example 5 becomes 5%; "1"
    // and any other value show the reward tier text from getRemark.
    if ("0".equals(item.getIncomeDesc().getValue())) {
      helper.setText(R.id.tv_remark, "补贴比例：" + item.getRatio() + "%");
      helper.setText(R.id.tv_reward_money, "提成金额");
    } else if ("1".equals(item.getIncomeDesc().getValue())) {
      helper.setText(R.id.tv_remark, "奖励阶梯：" + item.getRemark());
      helper.setText(R.id.tv_reward_money, "奖励金额");
    } else {
      helper.setText(R.id.tv_reward_money, "奖励金额");
      helper.setText(R.id.tv_remark, "奖励阶梯：" + item.getRemark());
    }
    // Amounts are joined as they come, with no two-decimal formatting, unlike the other adapters.
    helper.setText(R.id.tv_shop_name, "商家名：" + item.getStorageName()).
            setText(R.id.tv_order_num, "订单编号：" + item.getOrderNo()).
            setText(R.id.tv_order_time, "下单时间：" + item.getOrderCreatTime()).
            setText(R.id.tv_order_amount, "订单金额：" + item.getOrderAmount()).
            setText(R.id.tv_profit_money, "¥" + item.getWealAmount());
  }
}
