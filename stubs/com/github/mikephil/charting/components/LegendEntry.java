/*
 * Stands in for com.github.mikephil.charting.components.LegendEntry of MPAndroidChart 3.0.x (not
 * served): one line of a legend: a label and the coloured form before it.
 */
package com.github.mikephil.charting.components;

public class LegendEntry {
    public String label;
    public Legend.LegendForm form = Legend.LegendForm.DEFAULT;
    /** Size of the form in dp; NaN for the legend's size. */
    public float formSize = Float.NaN;
    /**
     * Starts at 0 here; MPAndroidChart starts it at ColorTemplate.COLOR_NONE.
     */
    public int formColor;

    public LegendEntry() {
    }

    public LegendEntry(String label, Legend.LegendForm form, float formSize, int formColor) {
        this.label = label;
        this.form = form;
        this.formSize = formSize;
        this.formColor = formColor;
    }
}
