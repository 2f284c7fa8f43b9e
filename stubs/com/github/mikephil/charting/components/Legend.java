/*
 * Stands in for com.github.mikephil.charting.components.Legend of MPAndroidChart 3.0.x (not
 * served): the legend of a chart: its entries (one per slice or data set), where it sits, how its
 * forms look and the space around them (in dp), and the room it needs.
 */
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/**
 * Keeps legend settings as the library does, but calculateDimensions only sums entry widths and
 * line heights, with no viewport or line breaking.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private LegendEntry[] mEntries = new LegendEntry[]{};
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private boolean mDrawInside = false;
    private LegendForm mShape = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;
    private float mFormToTextSpace = 5f;

    public float mNeededWidth = 0f;
    public float mNeededHeight = 0f;

    public Legend() {
        mTextSize = Utils.convertDpToPixel(10f);
        mXOffset = Utils.convertDpToPixel(5f);
        mYOffset = Utils.convertDpToPixel(3f);
    }

    public void setEntries(LegendEntry[] entries) {
        mEntries = entries;
    }

    public LegendEntry[] getEntries() {
        return mEntries;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    public LegendForm getForm() {
        return mShape;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    /** In dp. */
    public float getFormSize() {
        return mFormSize;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    /** In dp. */
    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    /** In dp. */
    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    /** In dp. */
    public float getFormToTextSpace() {
        return mFormToTextSpace;
    }

    public void setFormToTextSpace(float space) {
        this.mFormToTextSpace = space;
    }

    /**
     * Works out mNeededWidth and mNeededHeight for the entries with this label paint.
     */
    public void calculateDimensions(Paint labelpaint) {
        float formSize = Utils.convertDpToPixel(mFormSize);
        float formToText = Utils.convertDpToPixel(mFormToTextSpace);
        float xSpace = Utils.convertDpToPixel(mXEntrySpace);
        float ySpace = Utils.convertDpToPixel(mYEntrySpace);
        Paint.FontMetrics metrics = labelpaint.getFontMetrics();
        float lineHeight = Math.max(metrics.descent - metrics.ascent, formSize);
        float width = 0f;
        float height = 0f;
        for (int i = 0; i < mEntries.length; i++) {
            LegendEntry entry = mEntries[i];
            // Every entry is measured with the legend's form size, and the entry's own formSize is
            // not read, unlike the library, which uses it unless it is NaN.
            float entryWidth = (entry.form == LegendForm.NONE ? 0 : formSize + formToText)
                    + (entry.label == null ? 0 : labelpaint.measureText(entry.label));
            if (mOrientation == LegendOrientation.VERTICAL) {
                width = Math.max(width, entryWidth);
                height += lineHeight + (i > 0 ? ySpace : 0);
            } else {
                // A horizontal legend stays on one line here however wide it gets, while the
                // library breaks it into lines that fit the content width.
                width += entryWidth + (i > 0 ? xSpace : 0);
                height = lineHeight;
            }
        }
        mNeededWidth = width;
        mNeededHeight = height;
    }
}
