/*
 * Binds two kinds of income rows: royalty entries as type 0 and reward entries as type 1, each
 * cast to its bean by the item type. The mStatus value set through setStatus is shared by every
 * row. "2" shows the pending label and hides the settlement time line; "4" shows the settled label
 * and shows that line. Any other value leaves those views as they were last bound. Changing the
 * status affects only rows that are bound again.
 */
package com.eldatia.b2b.wholesaler_module.home.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseMultiItemQuickAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.wholesaler_entity.income_details_entails.RewardInComeDetailBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.RoyaltyInComeDetailBean;

/**
 * 功能描述：收入明细列表的适配器
 */
public class InComeDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The status code shared by all rows; it is null until setStatus is called, and in that case
     * the status views are left untouched.
     */
    private String mStatus;
    public InComeDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        // These numbers must match getItemType of the entities, because convert casts each item
        // according to this number.
        addItemType(0, R.layout.item_in_come_royalty_detail);
        addItemType(1, R.layout.item_in_come_reward_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity multiItemEntity) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // The first row gets no top margin and every later row gets 10dp, so gaps appear only
        // between rows.
        if (helper.getLayoutPosition() == 0) {
            params.topMargin = 0;
        } else {
            params.topMargin = UIHelper.dip2px(10);
        }
        // An item type other than 0 or 1 gets only the margin set.
        switch (multiItemEntity.getItemType()) {
            case 0:
                RoyaltyInComeDetailBean royaltyInComeDetailBean = (RoyaltyInComeDetailBean) multiItemEntity;
                helper.setText(R.id.tv_order_num,String.format("订单编号：%s",royaltyInComeDetailBean.getNo()));
                if("2".equals(mStatus)){
                    helper.setTextColor(R.id.tv_billing_status, 0xFFF23030);
                    helper.setText(R.id.tv_billing_status, "待结算");
                    helper.setGone(R.id.tv_item_3, false);
                } else if ("4".equals(mStatus)){
                    helper.setText(R.id.tv_billing_status, "已结算");
                    helper.setTextColor(R.id.tv_billing_status,0xFF37AA33);
                    helper.setGone(R.id.tv_item_3, true);
                }
                helper.setText(R.id.tv_name,royaltyInComeDetailBean.getBuyer());
                String descriptionIncomeType= "";
                if (royaltyInComeDetailBean.getDescription() != null){
                    descriptionIncomeType = royaltyInComeDetailBean.getDescription().getDescription();
                }
                // Example: income type "提成" with description "X" gives "收入类型：提成(X)"; with an empty
                // or missing description, the parentheses are left out.
                helper.setText(R.id.tv_income_type,String.format("收入类型：%s%s",royaltyInComeDetailBean.getIncomeType(),TextUtils.isEmpty(descriptionIncomeType)?"":"("+ descriptionIncomeType +")"));
                // The doubled percent sign prints one literal percent, so a ratio of 5 ends the
                // text with "(提成比例5%)".
                helper.setText(R.id.tv_order_money_rate,String.format("订单金额：¥%s(提成比例%s%%)",royaltyInComeDetailBean.getOrderAmount(),royaltyInComeDetailBean.getRatio()));
                // Filled for every status; visibility alone decides whether the line appears.
                helper.setText(R.id.tv_item_3,String.format("结算时间：%s", royaltyInComeDetailBean.getSettlementDate()));
                helper.setText(R.id.tv_order_money,String.format("提成金额：¥%s",royaltyInComeDetailBean.getWealAmount()));
                break;
            case 1:
                RewardInComeDetailBean rewardInComeDetailBean = (RewardInComeDetailBean) multiItemEntity;
                // Reward rows carry no order number here, so the label is shown with an empty
                // value.
                helper.setText(R.id.tv_order_num,String.format("订单编号：%s", ""));
                if ("2".equals(mStatus)){
                    helper.setTextColor(R.id.tv_billing_status, 0xFFF23030);
                    helper.setText(R.id.tv_billing_status, "待结算");
                    helper.setGone(R.id.tv_item_3, false);
                }else if ("4".equals(mStatus)){
                    helper.setText(R.id.tv_billing_status, "已结算");
                    helper.setTextColor(R.id.tv_billing_status,0xFF37AA33);
                    helper.setGone(R.id.tv_item_3, true);
                }
                helper.setText(R.id.tv_name,rewardInComeDetailBean.getBuyer());
                String description= "";
                if (rewardInComeDetailBean.getDescription() != null){
                    description = rewardInComeDetailBean.getDescription().getDescription();
                }
                helper.setText(R.id.tv_income_type,String.format("收入类型：%s%s",rewardInComeDetailBean.getIncomeType(), TextUtils.isEmpty(description)?"":"("+ description +")"));
                // When remark is null the text is cleared, so a recycled view does not keep the
                // previous row's standard.
                if (rewardInComeDetailBean.getRemark()!=null){
                    helper.setText(R.id.tv_reward_remark,String.format("奖励标准：%s",rewardInComeDetailBean.getRemark()));
                } else {
                    helper.setText(R.id.tv_reward_remark, "");
                }
                helper.setText(R.id.tv_item_3,String.format("结算时间：%s", rewardInComeDetailBean.getSettlementDate()));
                helper.setText(R.id.tv_order_money,String.format("奖励金额：¥%s",rewardInComeDetailBean.getWealAmount()));
                break;
        }
    }

    /**
     * Returns the shared status code last set, or null before any call to setStatus.
     */
    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
