/*
 * Stands in for com.github.mikephil.charting.renderer.LegendRenderer of MPAndroidChart 3.0.x (not
 * served): fills the legend from the chart data (one entry per pie slice, or per data set) and
 * draws it: each entry's form through drawForm and its label through drawLabel.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the legend with one entry per pie slice or per other data set, then draws the entries left
 * to right, or one per row when vertical. Unlike MPAndroidChart, a pie data set here adds no extra
 * entry for its own label, and every entry takes the legend's form rather than the data set's. A
 * horizontal legend here never wraps to a new line and runs past the chart's edge instead.
 */
public class LegendRenderer extends Renderer {
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;
    protected Legend mLegend;

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler);
        this.mLegend = legend;
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendLabelPaint.setTextSize(Utils.convertDpToPixel(9f));
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    public Paint getLabelPaint() {
        return mLegendLabelPaint;
    }

    /**
     * Makes the legend entries for this data and works out the room the legend needs.
     */
    public void computeLegend(ChartData<?> data) {
        List<LegendEntry> entries = new ArrayList<>();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<?> set = data.getDataSetByIndex(i);
            if (set instanceof PieDataSet) {
                PieDataSet pie = (PieDataSet) set;
                for (int j = 0; j < pie.getEntryCount(); j++) {
                    entries.add(new LegendEntry(pie.getEntryForIndex(j).getLabel(), mLegend.getForm(),
                            Float.NaN, pie.getColor(j)));
                }
            } else {
                entries.add(new LegendEntry(set.getLabel(), mLegend.getForm(), Float.NaN, set.getColor()));
            }
        }
        mLegend.setEntries(entries.toArray(new LegendEntry[0]));
        applyTextStyle();
        mLegend.calculateDimensions(mLegendLabelPaint);
    }

    private void applyTextStyle() {
        if (mLegend.getTypeface() != null) {
            mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        }
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
    }

    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled()) {
            return;
        }
        applyTextStyle();
        LegendEntry[] entries = mLegend.getEntries();
        float formSize = Utils.convertDpToPixel(mLegend.getFormSize());
        float formToText = Utils.convertDpToPixel(mLegend.getFormToTextSpace());
        float xSpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        float ySpace = Utils.convertDpToPixel(mLegend.getYEntrySpace());
        Paint.FontMetrics metrics = mLegendLabelPaint.getFontMetrics();
        float lineHeight = Math.max(metrics.descent - metrics.ascent, formSize);

        float chartWidth = mViewPortHandler.getChartWidth();
        float chartHeight = mViewPortHandler.getChartHeight();
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                x = (chartWidth - mLegend.mNeededWidth) / 2f;
                break;
            case RIGHT:
                x = chartWidth - mLegend.getXOffset() - mLegend.mNeededWidth;
                break;
            default:
                x = mLegend.getXOffset();
        }
        float y;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                y = mLegend.getYOffset();
                break;
            case CENTER:
                y = (chartHeight - mLegend.mNeededHeight) / 2f;
                break;
            default:
                y = chartHeight - mLegend.getYOffset() - mLegend.mNeededHeight;
        }
        float startX = x;
        for (LegendEntry entry : entries) {
            float centerY = y + lineHeight / 2f;
            float labelX = x;
            if (entry.form != Legend.LegendForm.NONE) {
                drawForm(c, x, centerY, entry, mLegend);
                labelX += formSize + formToText;
            }
            if (entry.label != null) {
                drawLabel(c, labelX, centerY - (metrics.ascent + metrics.descent) / 2f, entry.label);
            }
            if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
                x = startX;
                y += lineHeight + ySpace;
            } else {
                x = labelX + (entry.label == null ? 0 : mLegendLabelPaint.measureText(entry.label)) + xSpace;
            }
        }
    }

    /**
     * Draws the form of one entry, starting at x and centred on y.
     */
    protected void drawForm(Canvas c, float x, float y, LegendEntry entry, Legend legend) {
        Legend.LegendForm form = entry.form == Legend.LegendForm.DEFAULT ? legend.getForm() : entry.form;
        if (form == Legend.LegendForm.NONE || form == Legend.LegendForm.EMPTY) {
            return;
        }
        float size = Utils.convertDpToPixel(Float.isNaN(entry.formSize) ? legend.getFormSize() : entry.formSize);
        float half = size / 2f;
        mLegendFormPaint.setColor(entry.formColor);
        switch (form) {
            case CIRCLE:
                mLegendFormPaint.setStyle(Paint.Style.FILL);
                c.drawCircle(x + half, y, half, mLegendFormPaint);
                break;
            case LINE:
                mLegendFormPaint.setStyle(Paint.Style.STROKE);
                // Always 3 dp here, while MPAndroidChart takes the line width of the entry or of
                // the legend.
                mLegendFormPaint.setStrokeWidth(Utils.convertDpToPixel(3f));
                c.drawLine(x, y, x + size, y, mLegendFormPaint);
                break;
            default:
                mLegendFormPaint.setStyle(Paint.Style.FILL);
                c.drawRect(x, y - half, x + size, y + half, mLegendFormPaint);
        }
    }

    /**
     * Draws the label of one entry with its baseline at y.
     */
    protected void drawLabel(Canvas c, float x, float y, String label) {
        c.drawText(label, x, y, mLegendLabelPaint);
    }
}
