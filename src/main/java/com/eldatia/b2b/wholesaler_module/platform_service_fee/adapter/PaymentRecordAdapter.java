/*
 * Binds PaymentRecordBean items to rows with bill number, submit time, order count, order amount
 * and service fee. The pay status decides whether the pay button shows and which status text
 * appears. Both buttons are registered with addOnClickListener, so the owning screen handles their
 * clicks through the adapter's child-click callback rather than here.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.torsanix.model.wholesaler_entity.platform_service.PaymentRecordBean;

import java.util.Locale;

public class PaymentRecordAdapter extends BaseAdapter<PaymentRecordBean, BaseViewHolder> {

    public PaymentRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_payment_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PaymentRecordBean item) {
        helper.setText(R.id.tv_order_no, String.format(Locale.CHINA, "缴纳单号:%s", item.getNo()));
        setSpan(helper.getView(R.id.tv_time), "提交时间:", item.getSubmitTime());
        // A count of 4 reads "4笔".
        setSpan(helper.getView(R.id.tv_order_num), "订单数量:", item.getOrderQuantity() + "笔");
        setSpan(helper.getView(R.id.tv_order_money), "订单金额:", String.format(Locale.CHINA, "¥%.2f", item.getAmount()));
        setSpan(helper.getView(R.id.tv_service_money), "服  务  费:", String.format(Locale.CHINA, "¥%.2f", item.getServiceFee()));
        helper.addOnClickListener(R.id.btn_detail);
        helper.addOnClickListener(R.id.btn_pay);

        // The value "0" and every other value give btn_pay opposite visibility. "0" shows the pay
        // status description and any other value shows the invoice status description. Both
        // branches set visibility and text, so a recycled row never keeps state from an earlier
        // item.
        if ("0".equals(item.getPayStatus().getValue())) {
            helper.setGone(R.id.btn_pay, true);
            helper.setText(R.id.tv_order_state, item.getPayStatus().getDescription());
        } else {
            helper.setGone(R.id.btn_pay, false);
            helper.setText(R.id.tv_order_state, item.getInvoiceStatus().getDescription());
        }
    }

    /**
     * This works the same way as the order list adapter. For "订单数量:" (5 chars) followed by "4笔",
     * the colored span covers indices 5 to 7.
     */
    private void setSpan(TextView tv, String prefix, String suffix) {
        SpannableString spannableString = new SpannableString(prefix + suffix);
        int i = prefix.length();
        int i2 = suffix.length();
        spannableString.setSpan(new ForegroundColorSpan(0xFF333333), i, i + i2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }
}
