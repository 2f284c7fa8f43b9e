/*
 * Shows tab names in a grid, one TextView per TabBean. The selected position gets a highlight
 * colour and the other positions a normal colour. setmSelectedPosition moves the highlight and
 * refreshes the grid. The colour and size setters only change fields, so their effect appears at
 * the next refresh.
 */
package com.eldatia.b2b.module.second_page.adapter;

import android.content.Context;
import android.widget.TextView;

import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.common_entity.ActivityBeanData;

import java.util.List;

public class PopCategoryGridAdapter extends CommonAdapter<ActivityBeanData.TabBean> {

    /**
     * The first tab starts out selected.
     */
    private int mSelectedPosition = 0;

    private int textNormalColor = 0xff333333;
    private int textSelectColor = 0xffde3428;
    private int mTextSize = 14;


    public PopCategoryGridAdapter(Context context, List<ActivityBeanData.TabBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, final ActivityBeanData.TabBean item, final int position) {
        // The item layout's root view itself must be a TextView for this cast to succeed.
        TextView tv = (TextView) holder.getConvertView();
        tv.setText(item.getName());
        // TextView.setTextSize with a plain number uses sp units, so the default is 14sp.
        tv.setTextSize(mTextSize);

        // Both branches set a colour, so a recycled view never keeps the highlight from a position
        // it showed before.
        if (mSelectedPosition == position) {
            tv.setTextColor(textSelectColor);

        } else {
            tv.setTextColor(textNormalColor);
        }


    }


    public int getmSelectedPosition() {
        return mSelectedPosition;
    }

    public void setmSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
        notifyDataSetChanged();
    }

    public void setBgStateListColor(int normalColor, int selectColor) {

    }

    public void setTextColor(int normalColor, int selectColor) {
        this.textNormalColor = normalColor;
        this.textSelectColor = selectColor;
    }

    public void setmTextSize(int size) {
        mTextSize = size;
    }
}
