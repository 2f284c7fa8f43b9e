/*
 * Binds expected incentive income orders to rows showing order number, order time, buyer phone,
 * order amount, reward tier description and reward amount. The reward line is built as a
 * SpannableString so part of it can be coloured before it is handed to the holder.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.torsanix.model.wholesaler_entity.income_details_entails.ExpectedOrderPaymentBean;

import java.util.Locale;

public class ExpectedIncentiveIncomeAdapter extends BaseAdapter<ExpectedOrderPaymentBean, BaseViewHolder> {
    
    public ExpectedIncentiveIncomeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_expected_incentive_income);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, ExpectedOrderPaymentBean item) {
        helper.setText(R.id.tv_order_no, String.format(Locale.CHINA, "订单编号:    %s", item.getOrderNo()));
        helper.setText(R.id.tv_time, String.format(Locale.CHINA, "下单时间:    %s", item.getOrderTime()));
        helper.setText(R.id.tv_shop_name, String.format(Locale.CHINA, "商  家  名:    %s", item.getBuyerPhone()));
        helper.setText(R.id.tv_order_money, String.format(Locale.CHINA, "订单金额:    ¥%.2f", item.getOrderAmount()));
        helper.setText(R.id.tv_ladder, String.format(Locale.CHINA, "奖励阶梯:    %s", item.getDescription()));
        // The colour starts at index 5 because 奖励金额 takes four characters and the colon sits at
        // index 4. The span therefore covers the spaces, the ¥ sign and the amount to the end.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its edges.
        SpannableString spannableString = new SpannableString(String.format(Locale.CHINA, "奖励金额:    ¥%.2f", item.getRewardAmount()));
        // 冒号之后的金额部分着色
        spannableString.setSpan(new ForegroundColorSpan(0Xfff23030), 5, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_royalty_money, spannableString);
    }
}
