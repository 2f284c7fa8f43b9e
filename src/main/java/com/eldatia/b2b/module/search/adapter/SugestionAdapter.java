/*
 * Lists suggestion strings, one per row, with a delete icon shown unless showDelete was false;
 * this adapter gives the icon no click handler.
 */
package com.eldatia.b2b.module.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;

import java.util.List;

public class SugestionAdapter extends CommonAdapter<String> {

    boolean isShowDel;

    public SugestionAdapter(Context context, List<String> datas, int layoutId, boolean showDelete) {
        super(context, datas, layoutId);
        this.isShowDel = showDelete;
    }

    @Override
    public void convert(ViewHolder holder, final String item, final int position) {
        TextView textView = holder.getView(R.id.txt_history_key);
        textView.setText(item);
        // Hidden with INVISIBLE so the row keeps its width. The flag is fixed per adapter, so
        // recycled rows never need the icon restored.
        if (!isShowDel) {
            holder.getView(R.id.img_del).setVisibility(View.INVISIBLE);
        }

    }
}
