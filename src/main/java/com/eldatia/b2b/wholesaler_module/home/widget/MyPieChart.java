/*
 * Pie chart that adds extra space to one of its content offsets. The amount is set in dp through
 * setSpaceAdd.
 */
package com.eldatia.b2b.wholesaler_module.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.utils.Utils;

/**
 * 饼图：饼与下方图例之间可以多留一段间距
 */
public class MyPieChart extends PieChart {

    /**
     * Starts at 0, so the chart keeps the parent's offsets until setSpaceAdd is called.
     */
    private float mSpaceAdd;

    public MyPieChart(Context context) {
        super(context);
    }

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 饼与图例之间增加的间距，单位dp
     */
    public void setSpaceAdd(int space) {
        // The value is converted to pixels once here. notifyDataSetChanged makes the chart
        // recompute its layout using the new value.
        mSpaceAdd = Utils.convertDpToPixel(space);
        notifyDataSetChanged();
    }

    @Override
    protected float[] getExtraContentOffsets() {
        float[] offsets = super.getExtraContentOffsets();
        // Changes the array returned by the parent in place, adding the spacing only to its fourth
        // offset.
        offsets[3] += mSpaceAdd;
        return offsets;
    }
}
