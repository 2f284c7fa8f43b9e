/*
 * Draws an on/off switch: a rounded track, green when checked and grey when not, with a white
 * round thumb at the right or left end. performClick flips the state before the base class runs
 * the click listener. setChecked redraws only on a real change.
 */
package com.torsanix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击时先切换状态，再回调点击监听，监听里读到的isChecked()已是新状态
 */
public class MyToggleButton extends View {
    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;
    private static final int COLOR_THUMB = 0xFFFFFFFF;
    private static final int DEF_WIDTH = 50;
    private static final int DEF_HEIGHT = 30;

    private boolean mChecked;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public MyToggleButton(Context context) {
        this(context, null);
    }

    public MyToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 50 by 30 dp default plus padding unless the parent sets an exact
        // size or a smaller cap; at density 3 with no padding it asks for 150 by 90 px.
        int width = resolveSize((int) (DEF_WIDTH * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (DEF_HEIGHT * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Half the height rounds the track ends into semicircles and places the thumb's centre one
        // radius in from the chosen end.
        float radius = height / 2f;
        // 底
        mRect.set(left, top, right, bottom);
        mPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // 圆钮
        float inset = Math.max(1f, height / 15f);
        float cx = mChecked ? right - radius : left + radius;
        mPaint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, top + radius, radius - inset, mPaint);
    }
}
