/*
 * Stands in for com.github.mikephil.charting.components.Description of MPAndroidChart 3.0.x (not
 * served): a text drawn at the bottom right of the chart.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public Description() {
        mTextSize = com.github.mikephil.charting.utils.Utils.convertDpToPixel(8f);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
