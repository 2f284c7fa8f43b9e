/*
 * Binds each commission record's tip text, amount (formatted by StringUtils.convertPrice with a
 * currency-symbol prefix), creation time and origin into one row.
 */
package com.eldatia.b2b.module.partner_manager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.partner_entity.PartnerBusinessBean;
import com.torsanix.utils.ext.StringUtils;

import java.util.List;

/**
 * Description: 分润记录
 */
public class PartnerBusinessAdapter extends CommonAdapter<PartnerBusinessBean.ListBean> {

    public PartnerBusinessAdapter(Context context, List<PartnerBusinessBean.ListBean> datas) {
        super(context, datas, R.layout.item_partner_business);
    }

    @Override
    public void convert(ViewHolder holder, final PartnerBusinessBean.ListBean item, int position) {
        final TextView tvName = (TextView) holder.getView(R.id.tv_b_profit_name);
        final TextView tvPrice = (TextView) holder.getView(R.id.tv_b_profit_price);
        final TextView tvDate = (TextView) holder.getView(R.id.tv_b_profit_date);
        final TextView tvSource = (TextView) holder.getView(R.id.tv_b_profit_source);

        tvName.setText(item.commissionTips);
        tvPrice.setText(StringUtils.convertPrice(item.amount, "\u00a5"));
        tvDate.setText(item.commissionCreateTime);
        // When the origin is null or empty, only the label is shown. Concatenating null would
        // otherwise display the text "null".
        if (TextUtils.isEmpty(item.commissionOrigin)) {
            tvSource.setText("\u63d0\u6210\u6765\u6e90\uff1a");
        } else {
            tvSource.setText("\u63d0\u6210\u6765\u6e90\uff1a" + item.commissionOrigin);
        }
    }
}
