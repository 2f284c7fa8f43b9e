/*
 * Multi-type variant: the constructor uses the layout-less BaseAdapter constructor and installs a
 * MultiTypeDelegate that reads each item's type from the data. Subclasses call addItemType for
 * each type so every type has a layout before items are bound.
 */
package com.eldatia.b2b.base_adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

/**
 * 多种条目的分页列表适配器：条目类型取自数据的 getItemType，用 addItemType 登记每种类型的布局
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseAdapter<T, K> {

    public BaseMultiItemQuickAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        setMultiTypeDelegate(new MultiTypeDelegate<T>() {
            @Override
            protected int getItemType(T entity) {
                return entity.getItemType();
            }
        });
    }

    protected void addItemType(int type, int layoutResId) {
        getMultiTypeDelegate().registerItemType(type, layoutResId);
    }
}
