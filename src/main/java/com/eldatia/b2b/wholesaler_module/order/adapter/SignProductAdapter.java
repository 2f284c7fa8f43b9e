/*
 * Fills each row of a signed-products list through BaseAdapter using the item_detail_sign_products
 * layout. Each row shows the unit price, spec, ordered, shipped and received quantities and
 * amounts. Amounts are formatted to two decimals. The difference amount and the received amount
 * are coloured by the sign of the difference. Up to two signing pictures are shown, and taps on
 * the two picture views are registered so the host can handle them.
 */
package com.eldatia.b2b.wholesaler_module.order.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_adapter.MyBaseViewHolder;
import com.torsanix.model.sgin_entity.SginProductBean;
import com.torsanix.utils.ext.ListUtils;

import java.text.DecimalFormat;

public class SignProductAdapter extends BaseAdapter<SginProductBean,MyBaseViewHolder> {

    /**
     * Always gives two decimals and at least one integer digit: 3.5 gives "3.50" and 0.456 gives
     * "0.46".
     */
    private DecimalFormat mFormat = new DecimalFormat("#0.00");

    public SignProductAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_detail_sign_products);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, SginProductBean item) {
        helper.setText(R.id.tv_product_name, item.getSkuName());
        helper.setText(R.id.tv_product_price, String.format("单价 :%s元", item.getSkuPrice()));
        helper.setText(R.id.tv_sku, String.format("规格 :%s", item.getSkuDesc()));

        // Only a positive difference gets the first colour. Zero and negative differences share
        // the second.
        if (item.getDiffAmount() > 0) {
            setSpan((TextView) helper.getView(R.id.tv_diff_money), "差异金额 :", mFormat.format(item.getDiffAmount()), "元", 0xFFF12F2F);
        } else {
            setSpan((TextView) helper.getView(R.id.tv_diff_money), "差异金额 :", mFormat.format(item.getDiffAmount()), "元", 0xFF305DEE);
        }

        helper.setText(R.id.tv_order_num, String.format("下单量 :%s%s", item.getOrderQuantity(), item.getSkuUnit()));
        helper.setText(R.id.tv_order_money, String.format("下单金额 :%s元", mFormat.format(item.getOrderAmount())));
        helper.setText(R.id.tv_real_num, String.format("实发量 :%s%s", item.getShipedQuantity(), item.getSkuUnit()));
        helper.setText(R.id.tv_real_money, String.format("实发金额 :%s元", mFormat.format(item.getShipedAmount())));
        helper.setText(R.id.tv_real_receiver_num, String.format("实收量 :%s%s", item.getReceiptQuantity(), item.getSkuUnit()));

        // This colour follows the difference amount, not the received amount, so the two coloured
        // figures always match each other.
        if (item.getDiffAmount() > 0) {
            setSpan((TextView) helper.getView(R.id.tv_real_receiver_money), "实收金额 :", mFormat.format(item.getReceiptAmount()), "元", 0xFFF12F2F);
        } else {
            setSpan((TextView) helper.getView(R.id.tv_real_receiver_money), "实收金额 :", mFormat.format(item.getReceiptAmount()), "元", 0xFF305DEE);
        }
        // Only the first two picture URLs are used, each loaded at 80 by 80. setGone gets true for
        // each slot that has a picture and false for each that does not.
        if (!ListUtils.isEmpty(item.getSignPicArray())) {
            helper.setGone(R.id.sd_one, true);
            helper.setImageByUrl(R.id.sd_one, item.getSignPicArray().get(0), 80, 80);
            if (item.getSignPicArray().size() > 1) {
                helper.setGone(R.id.sd_two, true);
                helper.setImageByUrl(R.id.sd_two, item.getSignPicArray().get(1), 80, 80);
            } else {
                helper.setGone(R.id.sd_two, false);
            }
        } else {
            helper.setGone(R.id.sd_one, false);
            helper.setGone(R.id.sd_two, false);
        }
        // Registered on every bind, even for hidden slots, so the host's child-click handler
        // receives taps on either picture id.
        helper.addOnClickListener(R.id.sd_one);
        helper.addOnClickListener(R.id.sd_two);
    }

    /**
     * Colours only the middle part. Example: "差异金额 :" is 6 characters, so with "12.00" the span
     * covers indices 6 to 11, and the prefix and the "元" suffix keep the default colour.
     */
    private void setSpan(TextView tv, String prevText, String mainText, String nextText, int color) {
        SpannableString ss = new SpannableString(prevText + mainText + nextText);
        ss.setSpan(new ForegroundColorSpan(color), prevText.length(), prevText.length() + mainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

}
