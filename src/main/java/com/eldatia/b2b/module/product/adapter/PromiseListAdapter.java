/*
 * Fills each row of a name/description list, putting the name in tv_title and the description in
 * tv_content of the layout the caller supplies.
 */
package com.eldatia.b2b.module.product.adapter;

import android.content.Context;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.product_entity.NameDescBean;

import java.util.List;

public class PromiseListAdapter extends CommonAdapter<NameDescBean> {

    public PromiseListAdapter(Context context, List<NameDescBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, NameDescBean item, int position) {
        holder.setText(R.id.tv_title, item.getName());
        holder.setText(R.id.tv_content, item.getDesc());
    }
}
