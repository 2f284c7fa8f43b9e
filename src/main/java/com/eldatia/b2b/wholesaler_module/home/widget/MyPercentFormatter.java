/*
 * Turns pie chart values into percent text with exactly one decimal digit.
 */
package com.eldatia.b2b.wholesaler_module.home.widget;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * 饼图百分比：保留一位小数，例如 "37.5%"
 */
public class MyPercentFormatter implements IValueFormatter {

    /**
     * The pattern keeps a trailing zero, so 37.54 becomes "37.5" and 40 becomes "40.0". The value
     * is taken as a percentage already, and "%" is appended.
     */
    private DecimalFormat mFormat = new DecimalFormat("0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value) + "%";
    }
}
