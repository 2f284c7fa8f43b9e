/*
 * Binds expected subsidy orders to rows with order number, order time, buyer phone, order amount,
 * subsidy rate and commission amount. Part of the commission line is coloured through a
 * SpannableString.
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

public class ExpectedOrderSubsidyAdapter extends BaseAdapter<ExpectedOrderPaymentBean, BaseViewHolder> {
    
    public ExpectedOrderSubsidyAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_expected_order_subsidy);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, ExpectedOrderPaymentBean item) {
        helper.setText(R.id.tv_order_no, String.format(Locale.CHINA, "订单编号:    %s", item.getOrderNo()));
        helper.setText(R.id.tv_time, String.format(Locale.CHINA, "下单时间:    %s", item.getOrderTime()));
        helper.setText(R.id.tv_shop_name, String.format(Locale.CHINA, "商  家  名:    %s", item.getBuyerPhone()));
        helper.setText(R.id.tv_order_money, String.format(Locale.CHINA, "订单金额:    ¥%.2f", item.getOrderAmount()));
        // The rate is inserted as text and followed by a literal percent sign from %%, so a rate
        // of 5 reads 补贴比例:    5%.
        helper.setText(R.id.tv_subsidy_rate, String.format(Locale.CHINA, "补贴比例:    %s%%", item.getCommissionRate()));
        // The span begins at index 5 because 提成金额 takes four characters and the colon sits at
        // index 4, so everything after the colon, including the spaces and ¥, is coloured to the
        // end.
        SpannableString spannableString = new SpannableString(String.format(Locale.CHINA, "提成金额:    ¥%.2f", item.getCommissionAmount()));
        // 冒号之后的金额部分着色
        spannableString.setSpan(new ForegroundColorSpan(0Xfff23030), 5, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_royalty_money, spannableString);
    }
}
