/*
 * Stands in for com.github.mikephil.charting.data.LineDataSet of MPAndroidChart 3.0.x (not
 * served): the entries of one line, drawn in its colour with its width.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private float mLineWidth = Utils.convertDpToPixel(2.5f);
    private boolean mDrawCircles = true;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * @param width in dp
     */
    public void setLineWidth(float width) {
        // No clamp here; MPAndroidChart keeps width between 0.2 and 10 dp.
        mLineWidth = Utils.convertDpToPixel(width);
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }
}
