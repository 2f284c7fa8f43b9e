/*
 * X-axis renderer whose label for index x is the x-th string of a list set through setLabel.
 */
package com.eldatia.b2b.wholesaler_module.home.widget;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * X轴文字取自设置的日期列表，第 x 个点显示第 x 个日期
 */
public class MyXAxisRenderer extends XAxisRenderer {

    private List<String> mLabels = new ArrayList<>();

    public MyXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    public void setLabel(List<String> labels) {
        // A null list becomes an empty one, so getFormattedLabel never has to check for null. The
        // given list is stored as it is, so later changes to it show up in the labels.
        mLabels = labels == null ? new ArrayList<String>() : labels;
    }

    @Override
    protected String getFormattedLabel(int x) {
        // An index outside the list, such as x = 7 with 7 labels, gives an empty label rather than
        // an exception.
        if (x < 0 || x >= mLabels.size()) {
            return "";
        }
        return mLabels.get(x);
    }
}
