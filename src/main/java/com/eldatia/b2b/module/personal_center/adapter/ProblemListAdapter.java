/*
 * Lists problem entries, with each row showing only the item's name in tv_title.
 */
package com.eldatia.b2b.module.personal_center.adapter;

import android.content.Context;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.common_entity.ProblemItemBean;

import java.util.List;

public class ProblemListAdapter extends CommonAdapter<ProblemItemBean> {
    public ProblemListAdapter(Context context, List<ProblemItemBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ProblemItemBean item, int position) {
        // Binds text only; this adapter attaches no click handling to the row.
        holder.setText(R.id.tv_title, item.getName());
    }
}
