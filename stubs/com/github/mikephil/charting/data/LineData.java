/*
 * Stands in for com.github.mikephil.charting.data.LineData of MPAndroidChart 3.0.x (not served):
 * the lines of a line chart.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    /**
     * No empty constructor here, unlike MPAndroidChart.
     */
    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }

    public LineData(List<LineDataSet> dataSets) {
        super(dataSets);
    }
}
