/*
 * Binds brand filter options in an alphabetical list, showing a letter header above the first item
 * of each initial and coloring selected names with the primary color. A section is the uppercased
 * first char of getSortLetters, or '*' when that is empty, and getPositionForSection scans
 * linearly for the first item with that char. Items with the same initial therefore group under
 * one header only if the list is already sorted by those letters. Selection state lives on each
 * bean, and getSelectList and getSelectMaxNum read it from mDatas.
 */
package com.eldatia.b2b.module.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.product_entity.ProductFilterBean;

import java.util.ArrayList;
import java.util.List;

public class SelectBrandListAdapter extends CommonAdapter<ProductFilterBean> {
    public static final int MAX_NUM = 5;

    public SelectBrandListAdapter(Context context, int layoutResId, List<ProductFilterBean> data) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(ViewHolder viewHolder, ProductFilterBean productFilterBean, int position) {
        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // Example: for sort letters a, A, b, position 0 shows header A; position 1 finds the
            // first 'A' at 0 and hides its header; position 2 shows header B.
            viewHolder.getView(R.id.catalog).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.catalog, productFilterBean.getSortLetters().toUpperCase());
        } else {
            viewHolder.getView(R.id.catalog).setVisibility(View.GONE);
        }
        TextView textView = viewHolder.getView(R.id.title);
        if (productFilterBean.isSelected()) {
            textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            textView.setTextColor(0xff333333);
        }
        viewHolder.setText(R.id.title, productFilterBean.getName());
    }

    private int getSectionForPosition(int position) {
        // Empty or null sort letters map to '*' so they share one section; getPositionForSection
        // applies the same rule, so the two methods agree on every item.
        if (TextUtils.isEmpty(mDatas.get(position).getSortLetters())) {
            return '*';
        }
        return mDatas.get(position).getSortLetters().toUpperCase().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getItem(i).getSortLetters();
            char firstChar = TextUtils.isEmpty(sortStr) ? '*' : sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public int getSelectMaxNum() {
        int num = 0;
        for (ProductFilterBean item : mDatas) {
            if (item.isSelected()) {
                num++;
            }
        }
        return num;
    }

    public List<ProductFilterBean> getSelectList() {
        List<ProductFilterBean> select = new ArrayList<>();
        for (ProductFilterBean item : mDatas) {
            if (item.isSelected()) {
                select.add(item);
            }
        }
        return select;
    }
}
