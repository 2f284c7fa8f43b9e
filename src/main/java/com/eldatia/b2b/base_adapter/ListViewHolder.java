/*
 * Wraps a row view the caller has already built and stores itself in that view's tag, so the
 * holder can later be read back from a recycled view and its public mPosition updated.
 */
package com.eldatia.b2b.base_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 条目视图由代码创建（不从布局加载）时使用的 ViewHolder
 */
public class ListViewHolder {

    public int mPosition;
    private final View mConvertView;
    private final Context mContext;

    public ListViewHolder(Context context, ViewGroup parent, View convertView, int position) {
        mContext = context;
        mConvertView = convertView;
        mPosition = position;
        mConvertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }
}
