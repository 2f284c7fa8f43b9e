/*
 * Base for ListView adapters whose row views are built by the subclass. This class only holds the
 * context, inflater, data list and layout id, and answers count, item and id from the list. It
 * does not implement getView, and nothing here calls convert.
 */
package com.eldatia.b2b.base_adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * 条目视图由子类自己创建的列表适配器，子类实现 getView 并在其中调用 convert
 */
public abstract class CommonListAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int layoutId;

    public CommonListAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty ArrayList, so getItem and getCount work on an empty list.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and are not stable when rows move.
        return position;
    }

    public abstract void convert(ListViewHolder holder, T item, int position);
}
