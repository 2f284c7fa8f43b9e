/*
 * Per-row callbacks a multi-layout ListView adapter uses to pick each row's layout and view type,
 * plus the number of types.
 */
package com.eldatia.b2b.base_adapter;

/**
 * 多种条目布局的列表：按数据决定条目类型和布局
 */
public interface MultiItemTypeSupport<T> {

    int getLayoutId(int position, T t);

    int getViewTypeCount();

    /**
     * 取值须在 0 到 getViewTypeCount() - 1 之间
     */
    int getItemViewType(int position, T t);
}
