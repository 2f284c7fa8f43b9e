/*
 * Binds each string of a RecyclerView list into tv_content as a short label: null or empty items
 * are skipped, and trimmed text longer than six characters is cut to its first six plus an
 * ellipsis, so "ABCDEFGH" shows as "ABCDEF...".
 */
package com.eldatia.b2b.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.CommonAdapter;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CompanyQualificationLabelAdapter extends CommonAdapter<String> {
    public CompanyQualificationLabelAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_company_qualification_label, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        if (TextUtils.isEmpty(item))
            return;
        holder.setText(R.id.tv_content, item.trim().length() > 6 ? item.trim().substring(0, 6) + "..." : item.trim());
    }
}
