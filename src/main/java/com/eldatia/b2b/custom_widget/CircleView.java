/*
 * Draws one filled, anti-aliased circle centred in the padded content area, with a diameter equal
 * to its shorter side, in a color that can be changed at runtime.
 */
package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 实心圆点，直径取宽高中较小的一个
 */
public class CircleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        // This is the default fill until setCircleColor is called.
        mPaint.setColor(0xFFF75B47);
    }

    public void setCircleColor(int color) {
        mPaint.setColor(color);
        // Schedules onDraw so the new color appears.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 40×30 view with 5 px padding on all sides gives a 30×20 area, radius 10,
        // centred at (20, 15).
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, mPaint);
    }
}
