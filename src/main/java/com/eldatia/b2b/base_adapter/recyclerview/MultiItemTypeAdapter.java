/*
 * RecyclerView adapter that shows several row kinds through ItemViewDelegates. getItemViewType
 * asks the delegates in the order added and returns the first match's key, onCreateViewHolder
 * inflates that delegate's layout, and onBindViewHolder sends the row back to the same delegate's
 * convert. The data list is held by reference, so changes to it need a notify call.
 */
package com.eldatia.b2b.base_adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.base_adapter.recyclerview.base.ItemViewDelegate;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种条目的 RecyclerView 适配器：每种条目是一个 ItemViewDelegate，按添加顺序第一个
 * isForViewType 返回 true 的负责显示该条数据
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;

    /**
     * Keys are 0, 1, 2 in the order added, so each key equals its index.
     */
    private final SparseArrayCompat<ItemViewDelegate<T>> mDelegates = new SparseArrayCompat<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * 添加一种条目，条目类型为添加的序号
     */
    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // Using the current size as key means delegates can only be appended. Adding the same
        // delegate twice gives it two types, and only the first one is ever chosen.
        mDelegates.put(mDelegates.size(), delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.valueAt(i).isForViewType(item, position)) {
                return mDelegates.keyAt(i);
            }
        }
        // An item that no delegate accepts throws here, so every item must match at least one
        // delegate.
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewDelegate<T> delegate = mDelegates.get(viewType);
        return ViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
    }

    /**
     * 由创建该条目的 ItemViewDelegate 绑定。传给 convert 的位置是条目在 RecyclerView 中的位置，
     * 外面包了头部时包含头部的个数；不在 RecyclerView 中时为数据位置。
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        // Using the holder's own view type, not a recomputed one, keeps binding with the delegate
        // that built the views.
        ItemViewDelegate<T> delegate = mDelegates.get(holder.getItemViewType());
        delegate.convert(holder, mDatas.get(position), adapterPosition == RecyclerView.NO_POSITION ? position : adapterPosition);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
