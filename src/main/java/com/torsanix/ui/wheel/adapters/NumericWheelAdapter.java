/*
 * Maps each item index to minValue + index and renders it as text, optionally through a format
 * string.
 */
package com.torsanix.ui.wheel.adapters;

import android.content.Context;

/**
 * 数字滚轮适配器：从minValue到maxValue，可按format格式化，例如"%d年"
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // E.g. minValue 2000 and index 3 give 2003; with format "%02d" value 5 renders as
            // "05".
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included, so the default 0 to 9 gives 10 items.
        return maxValue - minValue + 1;
    }
}
