/*
 * Binds rows of platform income tied to orders. Each row shows either a ladder-reward tip or a
 * subsidy ratio, then the store name, order number, status, order time, order amount and an income
 * amount whose label is coloured by a span. Income type value 1 picks the reward wording in both
 * the top line and the amount label, and any other value picks the subsidy and commission wording.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasPlatformDetailBean;

import java.util.Locale;

/**
 * 进行中和已打款(确认订单->平台)
 */

public class IngAndHasPlatformDetailAdapter extends BaseAdapter<IngAndHasPlatformDetailBean, BaseViewHolder> {

    public IngAndHasPlatformDetailAdapter(RecyclerView adapterRv) {
        super(adapterRv, R.layout.item_ing_and_has_platform_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, final IngAndHasPlatformDetailBean item) {
        // income type 1 is a ladder reward, otherwise a subsidy
        if (item.getIncomeType().getValue() == 1) {
            helper.setText(R.id.tv_reward_subsidy, String.format(Locale.CHINA, "奖励阶梯:    %s", item.getLadderAwardTips()));
        } else {
            // The %% prints a literal percent sign, so a ratio of 5 shows as 5%.
            helper.setText(R.id.tv_reward_subsidy, String.format(Locale.CHINA, "补贴比例:    %s%%", item.getRatio()));
        }
        helper.setText(R.id.tv_label_title, item.getIncomeType().getDescription())
                .setText(R.id.tv_name, String.format(Locale.CHINA, "商家名:        %s", item.getStorageName()))
                .setText(R.id.tv_no, String.format(Locale.CHINA, "订单编号:    %s", item.getOrderNo()))
                .setText(R.id.tv_state, item.getSettlementStatus() != null ? item.getSettlementStatus().getDescription() : "")
                .setText(R.id.tv_time, String.format(Locale.CHINA, "下单时间:    %s", item.getCreateTime()))
                .setText(R.id.tv_money, String.format(Locale.CHINA, "订单金额:  ¥%.2f", item.getOrderAmount()));
        SpannableString settlementAmount = new SpannableString(
                String.format(Locale.CHINA, item.getIncomeType().getValue() == 1 ? "奖励金额:  ¥%.2f" : "提成金额:  ¥%.2f", item.getAmount())
        );
        // Indices 0 to 5 cover the first five characters, which are the four-character label plus
        // its colon. Only the label takes the dark grey, and the amount keeps the view's own
        // colour.
        settlementAmount.setSpan(new ForegroundColorSpan(0xff333333), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_settlement_amount, settlementAmount);
    }
}
