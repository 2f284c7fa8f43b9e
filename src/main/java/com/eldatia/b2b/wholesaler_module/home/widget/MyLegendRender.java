package com.eldatia.b2b.wholesaler_module.home.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.eldatia.b2b.utils.UIHelper;

/**
 * Legend renderer that draws forms and labels at fixed x positions and shortens labels that are
 * too wide.
 */
public class MyLegendRender extends LegendRenderer {

    Rect rect = new Rect();

    public MyLegendRender(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler, legend);
    }

    @Override
    protected void drawLabel(Canvas c, float x, float y, String label) {
        mLegendLabelPaint.getTextBounds(label, 0, label.length(),
                rect);
        // A label is cut when it is wider than the screen width minus 48 dp.
        if (rect.width() > UIHelper.getDisplayWidth() - UIHelper.dip2px(48)) {
            // The cut length is measured with the label paint, and then "..." is added.
            label = label.substring(0, getTextIndexMoreOne(mLegendLabelPaint, label) - 1) + "...";
        }
        // The x passed in is ignored, so the labels line up at 30 dp.
        super.drawLabel(c, UIHelper.dip2px(30), y, label);
    }

    @Override
    protected void drawForm(Canvas c, float x, float y, LegendEntry entry, Legend legend) {
        super.drawForm(c, UIHelper.dip2px(18), y, entry, legend);
    }

    /**
     * Returns the index of the first character at which the ceiling-rounded total width, in
     * pixels, reaches the screen width minus 48 dp. It returns the full length if no
     * character reaches it.
     */
    public static int getTextIndexMoreOne(Paint paint, String str) {
        if (str != null && str.length() > 0) {
            int length = str.length();
            float widthCount = 0.0f;
            float[] widths = new float[length];
            paint.getTextWidths(str, widths);
            for (int i = 0; i < length; ++i) {
                widthCount += Math.ceil(widths[i]);
                if (widthCount >= UIHelper.getDisplayWidth() - UIHelper.dip2px(48)) {
                    return i;
                }
            }
        }
        // A null str reaches this line and throws; an empty string returns 0.
        return str.length();
    }

}
