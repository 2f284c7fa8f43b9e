/*
 * Stands in for com.github.mikephil.charting.interfaces.datasets.IDataSet of MPAndroidChart 3.0.x
 * (not served): a labelled series of entries with the colours and value text it is drawn with.
 */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    /**
     * The index of this entry in the series, -1 when it is not in it.
     */
    int getEntryIndex(T e);

    /**
     * The entry at x (the closest to closestToY when several are), or the nearest one.
     */
    T getEntryForXValue(float xValue, float closestToY);

    String getLabel();

    int getColor();

    int getColor(int index);

    List<Integer> getColors();

    boolean isVisible();

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    void calcMinMax();

    IValueFormatter getValueFormatter();

    void setValueFormatter(IValueFormatter f);

    int getValueTextColor(int index);

    void setValueTextColor(int color);

    void setValueTextColors(List<Integer> colors);

    float getValueTextSize();

    void setValueTextSize(float size);

    Typeface getValueTypeface();

    void setValueTypeface(Typeface tf);
}
