/*
 * LineChart that draws highlight markers with a MyMarkerView held in its own field instead of the
 * chart's built-in marker, and installs MyXAxisRenderer during init. setTime passes x-axis label
 * strings to that renderer, so it relies on init having installed it. drawMarkers goes through the
 * highlighted entries, skips any not yet revealed by the x animation or lying outside the
 * viewport, and then refreshes and draws the marker at each remaining point.
 */
package com.eldatia.b2b.wholesaler_module.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class MyLineChart extends LineChart {

    private MyMarkerView myMarkerView;

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyMarkerView(MyMarkerView markerView) {
        myMarkerView = markerView;
    }

    public MyMarkerView getMyMarkerView() {
        return myMarkerView;
    }

    @Override
    protected void init() {
        super.init();
        // Replaces the x-axis renderer that super.init created; the cast in setTime depends on
        // this replacement.
        mXAxisRenderer =
                new MyXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);

    }

    @Override
    protected void drawMarkers(Canvas canvas) {

        // if there is no marker view, drawing marker is disabled or nothing is highlighted
        if (myMarkerView == null || !isDrawMarkersEnabled() || !valuesToHighlight())
            return;

        for (int i = 0; i < mIndicesToHighlight.length; i++) {

            Highlight highlight = mIndicesToHighlight[i];

            IDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());

            Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);

            int entryIndex = set.getEntryIndex(e);

            // Entries beyond the animated fraction are skipped: with 10 entries at phase 0.5,
            // index 6 is skipped because 6 > 5, while index 5 is drawn.
            if (e == null || entryIndex > set.getEntryCount() * mAnimator.getPhaseX())
                continue;

            float[] pos = getMarkerPosition(highlight);

            // check bounds
            if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                continue;

            // callbacks to update the content
            myMarkerView.refreshContent(e, highlight);

            // draw the marker
            myMarkerView.draw(canvas, pos[0], pos[1]);
        }
    }


    public void setTime(List<String> time) {
        ((MyXAxisRenderer) mXAxisRenderer).setLabel(time);
    }
}
