/*
 * Single-layout RecyclerView adapter built on MultiItemTypeAdapter. The constructor registers one
 * delegate that accepts every item and forwards binding to the abstract convert, so every row is
 * view type 0. setDatas supports paged loading.
 */
package com.eldatia.b2b.base_adapter.recyclerview;

import android.content.Context;

import com.eldatia.b2b.base_adapter.recyclerview.base.ItemViewDelegate;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器，子类在 convert 中绑定数据
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<T>());
    }

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        // The delegate captures the layoutId parameter, so assigning mLayoutId later does not
        // change what gets inflated.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * page 为 1 时替换全部数据，大于 1 时追加，然后刷新
     */
    public void setDatas(List<T> datas, int page) {
        // 先复制，传入的正是 mDatas 时清空后也不会丢数据
        List<T> newDatas = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
        if (page <= 1) {
            mDatas.clear();
        }
        // Example: page 1 with 10 items leaves 10, then page 2 with 10 more leaves 20. A null list
        // adds nothing.
        mDatas.addAll(newDatas);
        notifyDataSetChanged();
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
