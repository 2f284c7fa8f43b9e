/*
 * A View holding a radius and a colour that default to 0 and opaque black (ARGB 0xFF000000), while
 * onDraw hands the canvas to the native side under index 386.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.bangcle.andJni.JniLib1501127043;

public class CircleView extends View
{
    public CircleView(Context context)
    {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    public CircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private float circleRadius = 0.0f;

    private int cirCleColor = 0xFF000000;

    /**
     * Neither setter calls invalidate, so a new radius or colour shows only when something else
     * triggers a redraw.
     */
    public void setCircleRadius(float circleRadius)
    {
        this.circleRadius = circleRadius;
    }

    public void setCirCleColor(int color)
    {
    	this.cirCleColor = color;
    }

    /**
     * Does not call super.onDraw from Java; all painting depends on the native call.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        JniLib1501127043.cV(new Object[]{this, canvas, 386});
    }
}
