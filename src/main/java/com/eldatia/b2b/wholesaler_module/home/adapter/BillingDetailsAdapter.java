/*
 * Binds BillingDetailBean rows into one layout, item_billingdetails, and uses each item's
 * settlement status code and income type code to choose labels, colours and which lines appear.
 * convert fills the shared fields and leaves the third line to setItem3. For settled order-income
 * rows it also builds child amount rows inside ll_detail. Whether that list is open is read from
 * item.isExpand(), so the row changes only after that flag changes and the row is bound again.
 */
package com.eldatia.b2b.wholesaler_module.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.TextViewUtils;
import com.torsanix.model.wholesaler_entity.BillingDetailBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

/**
 * The status codes and the income type codes reuse the strings "0" and "1", so each constant means
 * something only when compared with its own field: getSettlementStatus().getValue() or
 * getIncomeType().getValue().
 */
public class BillingDetailsAdapter extends BaseQuickAdapter<BillingDetailBean, BaseViewHolder> {
    //待结算  0
    public static final String TYPE_PENDING_SETTLEMENT = "0";
    //已结算
    public static final String TYPE_SETTLED = "1";

    //订单收入
    public static final String TYPE_ORDER_INCOME = "0";
    //佣金收入
    public static final String TYPE_COMMISSION_INCOME = "1";
    //奖励佣金
    public static final String TYPE_REWARD_COMMISSION = "2";

    private LayoutInflater inflater;

    public BillingDetailsAdapter() {
        // Starts without a data list; items are supplied later through the base adapter.
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<BillingDetailBean>() {
            @Override
            protected int getItemType(BillingDetailBean billingDetailBean) {
                // Every item maps to type 0, so only the layout registered below is ever used.
                return 0;
            }
        });

        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_billingdetails);

    }


    @Override
    protected void convert(BaseViewHolder helper, BillingDetailBean item) {
        inflater = LayoutInflater.from(mContext);

        //订单编号
        helper.setText(R.id.tv_order_num,"订单编号："+(TextUtils.isEmpty(item.getOrderNo())?"":item.getOrderNo()));
        //状态
        String settlementStatus = item.getSettlementStatus().getDescription();
        // An empty description clears the label instead of skipping it, so a recycled view does
        // not show the previous row's status; the status object itself must be non-null.
        if (TextUtils.isEmpty(settlementStatus)) {
            helper.setText(R.id.tv_billing_status, "");
        } else {
            helper.setText(R.id.tv_billing_status, settlementStatus);
        }
        //收入类型
        helper.setText(R.id.tv_income_type,"收入类型："+(TextUtils.isEmpty(item.getIncomeType().getDescription())?"":item.getIncomeType().getDescription()));
        //名称
        showText(helper, R.id.tv_name, item.getContact(),item.getContact());
        //第三项
        setItem3(helper, item);
        // 结算时间
        if (TYPE_SETTLED.equalsIgnoreCase(item.getSettlementStatus().getValue())
                && !TYPE_ORDER_INCOME.equalsIgnoreCase(item.getIncomeType().getValue())
                && !TextUtils.isEmpty(item.getSettlementTime())) {
            // Only settled rows that are not order income show this line; for example, status "1",
            // income type "1" and a set time give "结算时间：" followed by the time. Settled
            // order-income rows show their time through setItem3 instead.
            showText(helper, R.id.tv_settlement_time, item.getSettlementTime(), "结算时间：" + item.getSettlementTime());

        } else {
            helper.setGone(R.id.tv_settlement_time, false);
        }
        //金额
        helper.setText(R.id.tv_order_money,(TYPE_SETTLED.equalsIgnoreCase(item.getSettlementStatus().getValue())?"结算金额：¥ ":"预期收入：¥ ")+ TextViewUtils.getInstance().handlePrice(item.getExpectedIncome()));
        //展开明细
        helper.addOnClickListener(R.id.tv_detail);
        // Registered as a child click above, so a tap reaches the adapter's child click listener
        // and not the row click.
        TextView tv_detail=(TextView) helper.getView(R.id.tv_detail);
        // Only the pending code "0" gets c_f1373d; every other status value, including unknown
        // ones, gets c_21b71d.
        if (TYPE_PENDING_SETTLEMENT.equalsIgnoreCase(item.getSettlementStatus().getValue())) {
            helper.setTextColor(R.id.tv_billing_status,mContext.getResources().getColor(R.color.c_f1373d));
        } else {
            helper.setTextColor(R.id.tv_billing_status,mContext.getResources().getColor(R.color.c_21b71d));
        }
        if (TYPE_ORDER_INCOME.equalsIgnoreCase(item.getIncomeType().getValue())
                && TYPE_SETTLED.equalsIgnoreCase(item.getSettlementStatus().getValue())) {
            tv_detail.setVisibility(View.VISIBLE);
            helper.setGone(R.id.ll_container, true);

            // The expanded state only changes the label and shows ll_detail; the child rows are
            // rebuilt on every bind, whichever state the row is in.
            if (item.isExpand()) {
                tv_detail.setText("收起明细");
                tv_detail.setSelected(true);
                helper.setGone(R.id.ll_detail, true);


            } else {
                tv_detail.setText("展开明细");
                tv_detail.setSelected(false);
                helper.setGone(R.id.ll_detail, false);
            }
            {
                LinearLayout ll_detail = helper.getView(R.id.ll_detail);
                List<BillingDetailBean.OrderDetails> orderDetails = item.getOrderDetails();
                // With no details, both the container and ll_detail are hidden even if the item is
                // marked expanded, while the toggle still shows its expanded text.
                if (ListUtils.isEmpty(orderDetails)) {
                    helper.setGone(R.id.ll_detail, false);
                    helper.setGone(R.id.ll_container, false);
                } else {
                    helper.setGone(R.id.ll_container, true);
                    // Removes rows left by an earlier bind of this recycled view before the
                    // current ones are added.
                    ll_detail.removeAllViews();
                    for (BillingDetailBean.OrderDetails orderDetail : orderDetails) {
                        // Null entries are skipped, so the child count can be lower than the list
                        // size.
                        if (null != orderDetail) {
                            View view = inflater.inflate(R.layout.item_billing_detail_item, null);
                            TextView tv_name = view.findViewById(R.id.tv_name);
                            TextView tv_account= view.findViewById(R.id.tv_account);
                            // The concatenation binds tighter than the condition: an empty name
                            // gives "", and a name such as "运费" becomes "运费：".
                            tv_name.setText(TextUtils.isEmpty(orderDetail.getName())?"":orderDetail.getName() +"：");
                            tv_account.setText("¥ " +TextViewUtils.getInstance().handlePrice(orderDetail.getAmount()));
                            ll_detail.addView(view);
                        }


                    }
                }
            }
        } else {
            // Every other row hides the toggle, the detail list and its container, so a recycled
            // view does not keep another row's details.
            tv_detail.setVisibility(View.GONE);
            helper.setGone(R.id.ll_detail, false);
            helper.setGone(R.id.ll_container, false);
        }
    }

    private void setItem3(BaseViewHolder baseViewHolder, BillingDetailBean item) {

        // An income type matching none of the three codes leaves tv_item_3 as it was last bound.
        if (TYPE_ORDER_INCOME.equalsIgnoreCase(item.getIncomeType().getValue())) {
            //UI样式的适配
            baseViewHolder.setGone(R.id.tv_item_3, true);
            // Order income shows the settlement time when settled and the order time otherwise.
            baseViewHolder.setText(R.id.tv_item_3, TYPE_SETTLED.equalsIgnoreCase(item.getSettlementStatus().getValue()) ? "结算时间："+item.getSettlementTime():"下单时间：" + item.getOrderTime());
        } else if (TYPE_COMMISSION_INCOME.equalsIgnoreCase(item.getIncomeType().getValue())) {
            baseViewHolder.setGone(R.id.tv_item_3, true);
            // For example, a rate of 5 ends the line with "（提成比例5%）" after the amount formatted by
            // handlePrice.
            baseViewHolder.setText(R.id.tv_item_3, "订单金额：¥ " + TextViewUtils.getInstance().handlePrice(item.getAmount())+ "（提成比例" + item.getRate() + "%）");

        } else if (TYPE_REWARD_COMMISSION.equalsIgnoreCase(item.getIncomeType().getValue())) {
            showText(baseViewHolder, R.id.tv_item_3, item.getRewardStandard() ,"奖励标准：" + item.getRewardStandard());
        }
    }

    /**
     * The check runs on the raw text, while showtext is what is displayed, so the displayed string
     * can carry a prefix.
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
