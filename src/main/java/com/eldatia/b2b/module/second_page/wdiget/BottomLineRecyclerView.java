/*
 * RecyclerView that paints a 2-pixel line along its bottom edge, beneath its child views, in a
 * color fixed by its one constructor.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

/**
 * description: 二级页分类bar
 */

public class BottomLineRecyclerView extends RecyclerView {

    private Paint paint = new Paint();
    public BottomLineRecyclerView(Context context) {
        super(context);
         paint.setColor(0xFFE1E1E1);
         paint.setStrokeWidth(2);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn before the children so that they paint over the line.
        canvas.drawLine(0, getMeasuredHeight()-1, getMeasuredWidth(), getMeasuredHeight()-1, paint);
        super.dispatchDraw(canvas);
    }
}
