/*
 * Lists card transaction records, showing the record type, a signed amount and the date in each
 * row.
 */
package com.eldatia.b2b.module.personal_center.adapter;

import android.content.Context;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.person_entity.CardDetailBean;

import java.util.List;

public class CardDetailAdapter extends CommonAdapter<CardDetailBean.CardDetailEntity> {

    public CardDetailAdapter(Context context, List<CardDetailBean.CardDetailEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, CardDetailBean.CardDetailEntity item, int position) {
        holder.setText(R.id.tv_title, item.getRecordType());
        // Amounts not starting with "-" gain a "+", so "20" shows as "+20" and "-20" is unchanged.
        // getAmount must not return null here.
        if(!item.getAmount().startsWith("-")) {
            holder.setText(R.id.tv_money_description, "+" + item.getAmount());
        } else {
            holder.setText(R.id.tv_money_description, item.getAmount());
        }
        holder.setText(R.id.tv_time, item.getRecordDate());

    }
}
