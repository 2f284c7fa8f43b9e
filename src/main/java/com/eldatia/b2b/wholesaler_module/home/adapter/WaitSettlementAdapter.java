/*
 * Binds two kinds of settlement rows into one recycler list: order rows (item type 0) and
 * time-period reward or commission rows (item type 1). Both row kinds take their status label from
 * the code stored by setStatus, and reward rows take their wording from the code stored by
 * setDataType, so both setters should run before rows are bound. Order rows can expand to list
 * their amount breakdown. The expanded flag is kept on the bean itself, so every bind re-applies
 * it to whichever recycled view the row lands in. Reward rows only forward a tap on their detail
 * link to the list's child-click listener.
 */
package com.eldatia.b2b.wholesaler_module.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseMultiItemQuickAdapter;
import com.eldatia.b2b.utils.TextViewUtils;
import com.torsanix.model.wholesaler_entity.home_entity.WaitSettlementOrderBean;
import com.torsanix.model.wholesaler_entity.home_entity.WaitSettlementRewardBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

public class WaitSettlementAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Status code set by setStatus; null, the default, falls into the settled branch.
     */
    private String mType;
    /**
     * Reward or commission switch: "2" selects the reward wording, and any other value, null
     * included, selects the commission wording.
     */
    private String mDataType;

    public WaitSettlementAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        // These keys must match what each entity's getItemType returns, because convert casts by
        // item type.
        addItemType(0, R.layout.item_wait_settlement_order);
        addItemType(1, R.layout.item_wait_settlement_reward);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                // Any entity reporting type 0 must be a WaitSettlementOrderBean, or this cast
                // throws ClassCastException.
                final WaitSettlementOrderBean orderBean = (WaitSettlementOrderBean) item;
                helper.setText(R.id.tv_order_num, String.format("订单编号：%s", orderBean.no));
                //结算状态 "2"是待结算，其余为已结算
                if ("2".equals(mType)) {
                    helper.setText(R.id.tv_billing_status, "待结算");
                } else {
                    helper.setText(R.id.tv_billing_status, "已结算");
                }
                helper.setText(R.id.tv_name, orderBean.buyer);
                helper.setText(R.id.tv_income_type, String.format("收入类型：%s", orderBean.incomeType));
                helper.setText(R.id.tv_item_3, String.format("下单时间：%s", orderBean.createTime));
                // The income type also serves as the amount label: an income type of 收入 with
                // amount 12.50 shows 收入：¥12.50.
                helper.setText(R.id.tv_order_money, String.format("%s：¥%s", orderBean.incomeType, orderBean.amount));
                // The listener is re-attached on every bind, so it always captures the current
                // holder and bean. It flips the bean's flag and rebuilds the detail rows in place
                // without notifying the adapter.
                helper.setOnClickListener(R.id.ll_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderBean.isExpand = !orderBean.isExpand;
                        helper.setGone(R.id.ll_detail,orderBean.isExpand);
                        TextView tvDetail = helper.getView(R.id.tv_detail);
                        if (!orderBean.isExpand) {
                            tvDetail.setText("展开明细");
                            tvDetail.setSelected(false);
                            helper.setGone(R.id.ll_detail, false);
                        } else {
                            tvDetail.setText("收起明细");
                            tvDetail.setSelected(true);
                            helper.setGone(R.id.ll_detail, true);
                            LinearLayout llDetail = helper.getView(R.id.ll_detail);
                            List<WaitSettlementOrderBean.AmountDesc> amountDescList = orderBean.amountDesc;
                            // Cleared before inflating so that repeated expands, or a recycled
                            // view, do not stack duplicate detail rows.
                            llDetail.removeAllViews();
                            // Not null-checked here: ll_container is hidden whenever amountDesc is
                            // empty, so this tap can only fire for a non-empty list.
                            for (WaitSettlementOrderBean.AmountDesc amountDesc : amountDescList) {
                                if (amountDesc != null) {
                                    View detailItem = View.inflate(mContext, R.layout.item_settlement_detail_item, null);
                                    llDetail.addView(detailItem);
                                    TextView tvName = detailItem.findViewById(R.id.tv_name);
                                    TextView tvAccount = detailItem.findViewById(R.id.tv_account);
                                    tvName.setText(TextUtils.isEmpty(amountDesc.description) ? "" : amountDesc.description + "：");           //说明  加 ：
                                    // A flow type value of 2 inserts a minus after the currency
                                    // sign. An outgoing amount of 30 therefore shows as "¥ -"
                                    // followed by handlePrice(30).
                                    tvAccount.setText(String.format("¥ %s%s", amountDesc.flowType.getValue() == 2 ? "-" : "", TextViewUtils.getInstance().handlePrice(amountDesc.amount))); // 收支类型 2 为支出
                                }
                            }
                        }
                    }
                });
                // Repeats the click logic at bind time, so a recycled view shows this bean's
                // expanded state rather than the previous row's.
                if (!ListUtils.isEmpty(orderBean.amountDesc)) {
                    helper.setGone(R.id.ll_container, true);
                    TextView tvDetail = helper.getView(R.id.tv_detail);
                    if (!orderBean.isExpand) {
                        tvDetail.setText("展开明细");
                        tvDetail.setSelected(false);
                        helper.setGone(R.id.ll_detail, false);
                    } else {
                        tvDetail.setText("收起明细");
                        tvDetail.setSelected(true);
                        helper.setGone(R.id.ll_detail, true);
                        LinearLayout llDetail = helper.getView(R.id.ll_detail);
                        List<WaitSettlementOrderBean.AmountDesc> amountDescList = orderBean.amountDesc;
                        llDetail.removeAllViews();
                        for (WaitSettlementOrderBean.AmountDesc amountDesc : amountDescList) {
                            if (amountDesc != null) {
                                View detailItem = View.inflate(mContext, R.layout.item_settlement_detail_item, null);
                                llDetail.addView(detailItem);
                                TextView tvName = detailItem.findViewById(R.id.tv_name);
                                TextView tvAccount = detailItem.findViewById(R.id.tv_account);
                                tvName.setText(TextUtils.isEmpty(amountDesc.description) ? "" : amountDesc.description + "：");           //说明  加 ：
                                tvAccount
                                    .setText(
                                        String.format("¥ %s%s", amountDesc.flowType.getValue() == 2 ? "-" : "",
                                            TextViewUtils.getInstance().handlePrice(amountDesc.amount))); // 收支类型 2 为支出
                            }
                        }
                    }
                } else {
                    // Both views are hidden so that detail rows left over from a recycled view
                    // cannot show for a row with no breakdown.
                    helper.setGone(R.id.ll_detail, false);
                    helper.setGone(R.id.ll_container, false);
                }

                break;
            case 1:
                // Any entity reporting type 1 must be a WaitSettlementRewardBean.
                final WaitSettlementRewardBean rewardBean = (WaitSettlementRewardBean) item;
                helper.setText(R.id.tv_time_area, String.format("时间区间：%s", rewardBean.timeBetween));
                //结算状态 "2"是待结算，其余为已结算
                if ("2".equals(mType)) {
                    helper.setText(R.id.tv_billing_status, "待结算");
                } else {
                    helper.setText(R.id.tv_billing_status, "已结算");
                }

                // Only the format pattern depends on mDataType; the amount is inserted unchanged.
                helper.setText(R.id.tv_take_in, String.format("2".equals(mDataType) ? "奖励收入金额：¥%s" : "提成收入金额：¥%s", rewardBean.amount));
                // Taps on the detail link go to the adapter's item child click listener; this
                // class does not handle them itself.
                helper.addOnClickListener(R.id.tv_see_detail);
                helper.setText(R.id.tv_see_detail, "2".equals(mDataType) ? "奖励明细" : "提成明细");
                break;
        }
    }

    public String getDataType() {
        return mDataType;
    }

    /**
     * Rows already on screen keep their old wording until the adapter is notified.
     */
    public void setDataType(String dataType) {
        mDataType = dataType;
    }

    /**
     * Stored into mType. Like setDataType, it affects only rows bound afterwards.
     */
    public void setStatus(String type) {
        mType = type;
    }
}
