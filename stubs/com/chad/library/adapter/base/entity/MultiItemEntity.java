/*
 * Stands in for com.chad.library.adapter.base.entity.MultiItemEntity of BRVAH 2.x
 * (BaseRecyclerViewAdapterHelper, not served): an item that names its own view type, read by
 * BaseMultiItemQuickAdapter.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
