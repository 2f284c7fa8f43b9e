/*
 * Binds customer rows with labelled name, phone, level and address, and ticks the row whose id
 * matches the one set through setId. That id marks the already chosen customer in the picker.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

/**
 * @des：代客下单选客户Adapter
 */
public class CustomerAdapter extends BaseAdapter<ClientListBean, BaseViewHolder> {
    /**
     * Id of the selected customer; while it is null, no row is checked.
     */
    private String id;

    public CustomerAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_customer);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClientListBean item) {
        helper.setText(R.id.tv_name, getSpanText("客户名称：", item.getStorageName()));
        helper.setText(R.id.tv_phone, getSpanText("客户电话：", item.getPhone()));
        helper.setText(R.id.tv_state, getSpanText("会员级别：", item.getCustomerLevelName()));
        helper.setText(R.id.tv_address, getSpanText("客户地址：", item.getAddress()));
        // Set on every bind, so recycled rows drop a stale tick.
        helper.setChecked(R.id.check_item, item.getId().equals(id));
    }

    /**
     * Builds label plus value and colours only the value gray. For "客户电话：" (5 chars) plus "123",
     * the span covers 5 to 8. An empty or null value leaves just the label, with no span.
     */
    private SpannableString getSpanText(String pre, String content) {
        SpannableString spannableString = new SpannableString(pre + (TextUtils.isEmpty(content) ? "" : content));
        if (!TextUtils.isEmpty(content)) {
            spannableString.setSpan(new ForegroundColorSpan(0xFF666666), spannableString.length() - content.length(), spannableString.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
