/*
 * One row kind for MultiItemTypeAdapter: it says which items it shows and which layout to inflate
 * for them, and binds an item to a holder.
 */
package com.eldatia.b2b.base_adapter.recyclerview.base;

/**
 * MultiItemTypeAdapter 的一种条目：判断数据是否归它显示、给出布局并绑定数据
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
