/*
 * Stands in for com.github.mikephil.charting.renderer.XAxisRenderer of MPAndroidChart 3.0.x (not
 * served): draws the x axis line and one label under (or over) each whole x value of the data;
 * getFormattedLabel gives the text of a label.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the x-axis line and a label at each whole x value from ceil(xMin) to xMax. MPAndroidChart
 * instead places labels at the axis's computed entries and gets their text from the axis value
 * formatter.
 */
public class XAxisRenderer extends Renderer {
    protected XAxis mXAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint;
    protected Paint mAxisLinePaint;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler);
        this.mXAxis = xAxis;
        this.mTrans = trans;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLinePaint.setColor(0xFF888888);
    }

    /**
     * Draws the labels of the x values from xMin to xMax.
     */
    public void renderAxisLabels(Canvas c, float xMin, float xMax) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        Paint.FontMetrics metrics = mAxisLabelPaint.getFontMetrics();
        float pos;
        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            pos = mViewPortHandler.contentTop() - mXAxis.getYOffset() - metrics.descent;
        } else {
            pos = mViewPortHandler.contentBottom() + mXAxis.getYOffset() - metrics.ascent;
        }
        drawLabels(c, pos, xMin, xMax);
    }

    protected void drawLabels(Canvas c, float pos, float xMin, float xMax) {
        float[] point = new float[2];
        for (int x = (int) Math.ceil(xMin); x <= xMax; x++) {
            point[0] = x;
            point[1] = 0;
            mTrans.pointValuesToPixel(point);
            if (mViewPortHandler.isInBoundsX(point[0])) {
                drawLabel(c, getFormattedLabel(x), point[0], pos);
            }
        }
    }

    /**
     * The text under the x value; the value itself by default.
     */
    protected String getFormattedLabel(int x) {
        return String.valueOf(x);
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y) {
        if (formattedLabel != null) {
            c.drawText(formattedLabel, x, y, mAxisLabelPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }
}
