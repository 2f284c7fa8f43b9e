/*
 * Stands in for com.github.mikephil.charting.utils.Transformer of MPAndroidChart 3.0.x (not
 * served): turns data values (x, y) into pixels of the chart's content rectangle.
 */
package com.github.mikephil.charting.utils;

public class Transformer {
    protected ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mDeltaX = 1f;
    private float mYMin;
    private float mDeltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /**
     * The value range that fills the content rectangle.
     */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mDeltaX = deltaX == 0 ? 1f : deltaX;
        mYMin = yChartMin;
        mDeltaY = deltaY == 0 ? 1f : deltaY;
    }

    /**
     * Replaces each (x, y) pair of values in pts by its pixel position.
     */
    public void pointValuesToPixel(float[] pts) {
        // Ignores zoom and scroll, which the library's matrices apply.
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft()
                    + (pts[i] - mXMin) / mDeltaX * mViewPortHandler.contentWidth();
            pts[i + 1] = mViewPortHandler.contentBottom()
                    - (pts[i + 1] - mYMin) / mDeltaY * mViewPortHandler.contentHeight();
        }
    }

    /**
     * The x value at a pixel position.
     */
    public float getValueXForPixel(float x) {
        return mXMin + (x - mViewPortHandler.contentLeft()) / mViewPortHandler.contentWidth() * mDeltaX;
    }
}
