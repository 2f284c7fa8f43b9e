/*
 * Base adapter for ListView and GridView rows that all share one layout. getView gets a ViewHolder
 * for the row, either reused from the convertView tag or newly inflated from layoutId. It passes
 * the holder and the row's item to the subclass's convert, then returns the holder's view. The
 * data list is kept by reference, so the caller and the adapter share the same list.
 */
package com.eldatia.b2b.base_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 通用适配器：子类只需在 convert 中把数据绑定到 ViewHolder
 */
public abstract class CommonAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty ArrayList, so the adapter shows no rows instead of failing
        // on the first lookup.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when rows are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * 全部数据
     */
    public List<T> getAll() {
        // Returns the live list. After changing it, call notifyDataSetChanged so the list view
        // redraws.
        return mDatas;
    }

    /**
     * 换成新的数据并刷新
     */
    public void reload(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
