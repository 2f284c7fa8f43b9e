/*
 * Shows bank-search results as rows holding only each BankItemContent's bank name; this adapter
 * handles no clicks or other fields.
 */
package com.eldatia.b2b.module.account.bind_card.adapter;

import android.content.Context;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.serch_bank_entity.BankItemContent;

import java.util.List;

public class SearchBankResultListAdapter extends CommonAdapter<BankItemContent> {
    public SearchBankResultListAdapter(Context context, List<BankItemContent> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, BankItemContent item, int position) {
        holder.setText(R.id.id_tv_name, item.getBankName());
    }
}
