/*
 * Binds PaymentOrderBean items to order rows: order number, status, order time, product count and
 * income. The value part of each labelled line gets its own color through setSpan. Each row's
 * detail button opens WholesalerOrderDetailActivity for that order, passing a list bean that
 * carries the buyer's shop id.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.wholesaler_module.order.activity.WholesalerOrderDetailActivity;
import com.torsanix.model.wholesaler_entity.order.WholesalerOrderListBean;
import com.torsanix.model.wholesaler_entity.platform_service.PaymentOrderBean;

import java.util.Locale;

public class PaymentOrderListAdapter extends BaseAdapter<PaymentOrderBean, BaseViewHolder> {

    public PaymentOrderListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_payment_record_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PaymentOrderBean item) {
        helper.setText(R.id.tv_order_no, String.format(Locale.CHINA, "订单编号:%s", item.getNo()));
        helper.setText(R.id.tv_order_state, item.getOrderStatus().getDescription());
        setSpan(helper.getView(R.id.tv_order_time), "下单时间:", item.getOrderTime());
        // Concatenating with "" turns the numeric count into text, so 12 becomes "12".
        setSpan(helper.getView(R.id.tv_product_num), "商品数量:", "" + item.getProductNum());
        // Income is shown to two decimals, so 88.5 reads "¥88.50".
        setSpan(helper.getView(R.id.tv_order_receiver), "订单收入:", String.format(Locale.CHINA, "¥%.2f", item.getPayPrice()));
        helper.setOnClickListener(R.id.btn_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen takes a list bean, and the only field filled in is the buyer
                // shop id, copied from the item's buyer id.
                WholesalerOrderListBean bean = new WholesalerOrderListBean();
                bean.setBuyerShopId(item.getBuyerId());
                WholesalerOrderDetailActivity.startMe(mContext, item.getOrderId(), bean);
            }
        });
    }

    /**
     * Colors only the suffix. With prefix "下单时间:" (5 chars) and a 10-char suffix, the span covers
     * indices 5 to 15, and the prefix keeps the view's own color. SPAN_EXCLUSIVE_EXCLUSIVE leaves
     * text inserted at either edge uncolored.
     */
    private void setSpan(TextView tv, String prefix, String suffix) {
        SpannableString spannableString = new SpannableString(prefix + suffix);
        int i = prefix.length();
        int i2 = suffix.length();
        spannableString.setSpan(new ForegroundColorSpan(0xFF333333), i, i + i2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }
}
