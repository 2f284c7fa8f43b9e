/*
 * Passes SkuTwoBean items and a row layout id to CommonAdapter; convert leaves each row's views
 * untouched, so rows show only what the layout itself defines.
 */
package com.eldatia.b2b.module.home.adapter;

import android.content.Context;

import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.home_entity.SkuTwoBean;

import java.util.List;

public class SkuTwoAdapter extends CommonAdapter<SkuTwoBean> {

    public SkuTwoAdapter(Context context, List<SkuTwoBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, SkuTwoBean item, int position) {

    }
}
