/*
 * Shows each array element as item text, reading the array at bind time.
 */
package com.torsanix.ui.wheel.adapters;

import android.content.Context;

/**
 * 数组数据的滚轮适配器，显示每项的toString()
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        // The array is stored as given, so element changes show on the next bind without a notify.
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // CharSequence elements are returned as they are, keeping any styling spans; others
            // use toString.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
