/*
 * Binds promotion entries into rows, writing each entry's type into tv_type and its description
 * into tv_content. The caller passes in the layout to inflate.
 */
package com.eldatia.b2b.module.product.adapter;

import android.content.Context;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.product_entity.PromotionBean;

import java.util.List;

public class PromotionAdapter extends CommonAdapter<PromotionBean> {

    public PromotionAdapter(Context context, List<PromotionBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, PromotionBean item, int position) {
        holder.setText(R.id.tv_type, item.getType());
        holder.setText(R.id.tv_content, item.getDesc());
    }
}
