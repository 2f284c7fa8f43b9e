/*
 * Stands in for com.github.mikephil.charting.data.PieEntry of MPAndroidChart 3.0.x (not served):
 * the value of one pie slice and its label.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
