/*
 * Binds one pending-settlement income record to a row layout by filling labelled text views from
 * the bean's getters. The first line depends on the income type's numeric value: 1 shows the
 * reward-ladder tips, and every other value shows a ratio with a percent sign. The commission line
 * is built as a span so that its label and its amount can be coloured separately. The type field
 * is only stored and returned by its accessor pair; convert never reads it.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.torsanix.model.wholesaler_entity.income_details_entails.WaitPlatformDetailBean;

import java.util.Locale;

public class WaitPlatformDetailAdapter extends BaseAdapter<WaitPlatformDetailBean, BaseViewHolder> {

    private int type;


    public WaitPlatformDetailAdapter(RecyclerView objectRecyclerView) {
        super(objectRecyclerView, R.layout.item_wait_platform_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WaitPlatformDetailBean itemData) {
        if (itemData.getIncomeType().getValue() == 1) {
            helper.setText(R.id.tv_reward_subsidy, String.format(Locale.CHINA, "奖励阶梯:    %s", itemData.getLadderAwardTips()));
        } else {
            // The format "%s%%" appends a literal percent sign to whatever the ratio prints as, so
            // a ratio of 5 shows as "补贴比例:    5%".
            helper.setText(R.id.tv_reward_subsidy, String.format(Locale.CHINA, "补贴比例:    %s%%", itemData.getRatio()));
        }

        helper.setText(R.id.tv_label_title, itemData.getIncomeType().getDescription());
        helper.setText(R.id.tv_name, String.format(Locale.CHINA, "商家名:        %s", itemData.getStorageName()));
        helper.setText(R.id.tv_no, String.format(Locale.CHINA, "订单编号:    %s", itemData.getOrderNo()));
        helper.setText(R.id.tv_state, "待结算");
        helper.setText(R.id.tv_time, String.format(Locale.CHINA, "下单时间:    %s", itemData.getCreateTime()));
        // %.2f needs a floating-point or decimal amount and always prints two decimals, so an
        // amount of 12.5 shows as "¥12.50".
        helper.setText(R.id.tv_money, String.format(Locale.CHINA, "订单金额:  ¥%.2f", itemData.getOrderAmount()));

        SpannableString spanStr = new SpannableString(String.format(Locale.CHINA, "提成金额:  ¥%.2f", itemData.getAmount()));
        ForegroundColorSpan span = new ForegroundColorSpan(0xFF333333);
        // Indices 0 to 5 cover the four label characters and the colon of "提成金额:", so only the
        // label takes 0xFF333333 and the amount keeps the view's own text colour.
        spanStr.setSpan(span, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_settlement_amount, spanStr);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
