/*
 * Stands in for com.github.mikephil.charting.components.YAxis of MPAndroidChart 3.0.x (not
 * served): a vertical axis of a line chart; its range follows the data unless set.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private Float mAxisMinimum;
    private Float mAxisMaximum;

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    /** The minimum set, or dataMin. */
    public float getAxisMinimum(float dataMin) {
        return mAxisMinimum != null ? mAxisMinimum : dataMin;
    }

    /** The maximum set, or dataMax. */
    public float getAxisMaximum(float dataMax) {
        return mAxisMaximum != null ? mAxisMaximum : dataMax;
    }
}
