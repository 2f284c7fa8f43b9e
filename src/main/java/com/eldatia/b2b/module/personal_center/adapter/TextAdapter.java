/*
 * Binds a list of plain strings to a row layout, one string per row.
 */
package com.eldatia.b2b.module.personal_center.adapter;

import android.content.Context;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;

import java.util.List;

/**
 * 只显示一行文字的列表（长按菜单的选项）
 */
public class TextAdapter extends CommonAdapter<String> {
    public TextAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        // The layout given to the constructor must hold a view with id txt; each row's string is
        // written there.
        holder.setText(R.id.txt, item);
    }
}
