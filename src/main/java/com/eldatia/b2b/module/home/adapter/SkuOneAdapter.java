/*
 * Renders a list of strings as selectable rows, highlighting the row whose position equals
 * mSelectPosition. convert compares each row's position with that field to choose indicator
 * visibility, text color and background. setSelectPosition changes the selection and redraws every
 * row.
 */
package com.eldatia.b2b.module.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;

import java.util.List;

public class SkuOneAdapter extends CommonAdapter<String> {

    /**
     * Starts at 0, so the first row is highlighted until another position is set; a value outside
     * the list highlights no row.
     */
    private int mSelectPosition;

    public SkuOneAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        TextView textView = holder.getView(R.id.tv_name);
        textView.setText(item);
        if (position == mSelectPosition) {
            holder.setVisible(R.id.v_linear, true);
            holder.setVisible(R.id.right_line_spliter, false);
            textView.setTextColor(0xfffaa757);
            holder.getConvertView().setBackgroundColor(0xffffffff);
        } else {
            holder.setVisible(R.id.v_linear, false);
            holder.setVisible(R.id.right_line_spliter, false);
            textView.setTextColor(0xff666666);
            holder.getConvertView().setBackgroundColor(0xfff3f3f3);
        }
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        // A full refresh is used because both the previously selected row and the newly selected
        // row must be redrawn.
        notifyDataSetChanged();
    }
}
