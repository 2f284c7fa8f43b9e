/*
 * Draws a fixed prompt string at the left edge, then lets the CountdownView superclass draw its
 * countdown. init measures the prompt's ink bounds, and onMeasure widens the view by an amount
 * derived from that width. setText replaces the prompt, re-runs init and requests a new layout so
 * the width follows the new text.
 */
package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import cn.iwgang.countdownview.CountdownView;

import com.eldatia.b2b.utils.UIHelper;

public class MyCountDownView extends CountdownView {
    private String text = "距离付款时间还剩";
    private int textHeight;
    private Paint paint = new Paint();
    private DisplayMetrics dm ;
    public MyCountDownView(Context context) {
        super(context);
        init();
    }

    public MyCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Set in init from the text bounds.
     */
    private int left; // 取负值，抵消部分字体左边自带的间距
    private int textWidth;


    public void init() {
        dm = getResources().getDisplayMetrics();
        paint.setColor(Color.WHITE);
        paint.setTextSize(dm.scaledDensity * 11);// 11sp
        paint.setAntiAlias(true);

        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);
        // Negating the bounds' left edge shifts the glyphs so their ink starts at x = 0 instead of
        // after the font's side bearing.
        left = -textRect.left;
        textHeight = textRect.height();
        // Ink width of the prompt, used only to size the view in onMeasure.
        textWidth = textRect.width();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 加上前置文字所占的宽度
        setMeasuredDimension(getMeasuredWidth() + UIHelper.dip2px( textWidth/(((float) (dm.density * 4.7))/10))
                , getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Halving with >> 1 centres the text vertically on half its own ink height.
        float adjustY = getBaseline(paint, textHeight>>1);//要在下方那么大个坐标的位置画文字 标准线的位置
        canvas.drawText(text, left, adjustY, paint);
        super.onDraw(canvas);
    }

    @Override
    public void start(long millisecond) {
        updateShow(millisecond);
        super.start(millisecond);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // init re-measures the new text with the same paint, and requestLayout makes onMeasure
        // apply the new width.
        init();
        requestLayout();
    }

    /**
     * @param textPaint       你要画文字的画笔
     * @param centerLineToBox 你要画文字的位置Y值 一般为了居中一般就是畫出下面的标准线距离父控件的中线的一个y值
     * @return adjustY baseline即标准线的y值
     */
    public static float getBaseline(Paint textPaint, float centerLineToBox) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.ascent;// 为基准线到字体上边框的距离,即上图中的top
        float bottom = fontMetrics.descent;// 为基准线到字体下边框的距离,即上图中的bottom
        float baseline = centerLineToBox + (bottom - top) / 2 - bottom;
        return baseline;
    }
}
