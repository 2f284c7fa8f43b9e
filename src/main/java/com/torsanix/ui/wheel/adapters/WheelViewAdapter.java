package com.torsanix.ui.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮数据适配器
 */
public interface WheelViewAdapter {
    /**
     * 数据个数
     */
    int getItemsCount();

    /**
     * Returns the view of the item at index; convertView is a view of an earlier item to reuse, or
     * null.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * The wheel registers a standard DataSetObserver here so it can react when the adapter's data
     * changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
