/*
 * Draws a line of prompt text above the countdown that the CountdownView superclass renders. init
 * picks the paint size and measures the text height and prompt widths. onMeasure then adds room
 * above the countdown and works out where the prompt starts horizontally. onDraw paints the
 * prompt, plus the day count in its own colour when days remain. It then shifts the canvas down so
 * the superclass draws the countdown beneath. setTopText updates the widths, but xoffset is only
 * recomputed on the next measure pass.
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

/**
 * desc   : 顶部带提示文字的倒计时组件
 */
public class MyCountDownV2View extends CountdownView {
    private String suffixTxt;
    /**
     * Height of one glyph plus 1dp; onMeasure and onDraw both add a further 5dp gap below it.
     */
    private int textHeight;
    private Paint paint = new Paint();
    private int color = Color.WHITE;
    private int color_Day = 0xFFFCE756;
    private DisplayMetrics dm;

    public MyCountDownV2View(Context context) {
        super(context);
        init();
    }

    public MyCountDownV2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCountDownV2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dm = getResources().getDisplayMetrics();
        paint.setColor(0xFF333333);
        paint.setTextSize(11 * dm.scaledDensity);// 11sp
        paint.setAntiAlias(true);
        Rect r = new Rect();
        paint.getTextBounds("距", 0, 1, r);
        // Measuring a single character gives a height that does not depend on the prompt's
        // content, so changing the prompt keeps the layout height.
        textHeight = r.height() + UIHelper.dip2px(1f);

        suffixTxt = "距结束仅剩";
        // Width reserved for the prompt followed by a one-digit day count; used only for centring.
        textWidth = paint.measureText(suffixTxt + "8天");
        suffixWidth = paint.measureText(suffixTxt);
    }

    private float suffixWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Extra height matches the onDraw translate. With textHeight 15px and density 3, the view
        // grows by 15 + 15 = 30px.
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredHeight() + textHeight + dm.density * 5));
        // Equal paddings centre the reserved width: a 300px view with textWidth 100 gives xoffset
        // 100. Otherwise the prompt starts at the left padding.
        xoffset = (getPaddingLeft() == getPaddingRight() ? ((getMeasuredWidth() - textWidth) / 2) : getPaddingLeft());// 居中或者左边距
    }

    float textWidth;
    float xoffset;

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDay() > 0) {
            // textHeight / 2 is integer division, so a height of 15 centres the text on y = 7.
            float toDown = getBaseline(paint, textHeight / 2);//要在下方那么大个坐标的位置画文字 标准线的位置
            paint.setColor(color);
            // Draws the whole prompt and number in the main colour. The next draw paints the
            // digits again at the same spot in color_Day, so only the number changes colour.
            canvas.drawText(String.format(suffixTxt + "%d天", getDay()), xoffset, toDown, paint);
            paint.setColor(color_Day);
            canvas.drawText(String.valueOf(getDay()), xoffset + suffixWidth, toDown, paint);
            // Moves the origin below the prompt so super.onDraw paints the countdown in the space
            // added by onMeasure.
            canvas.translate(0, textHeight + dm.density * 5);
        } else {
            float toDown = getBaseline(paint, textHeight / 2);//要在下方那么大个坐标的位置画文字 标准线的位置
            paint.setColor(color);
            canvas.drawText(suffixTxt, xoffset, toDown, paint);
            canvas.translate(0, textHeight + dm.density * 5);
        }
        super.onDraw(canvas);
    }

    /**
     * 外部动态改变倒计时的位置的颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        this.color = color;
        // Both colours become equal, so the day number no longer stands out from the prompt.
        this.color_Day = color;
        invalidate();
    }

    /**
     * 启动时 可以在这里调用，每次倒计时回到目标结束时间差
     *
     * @param millisecond
     */
    @Override
    public void start(long millisecond) {
        // Fills the display from the given milliseconds before the superclass starts ticking, so
        // the first frame already shows the time.
        updateShow(millisecond);
        super.start(millisecond);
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
        // ascent is negative, so (descent - ascent) is the full text height; the result puts the
        // text's middle on centerLineToBox. With ascent -30, descent 8 and centre 10, the baseline
        // is 10 + 19 - 8 = 21.
        float baseline = centerLineToBox + (bottom - top) / 2 - bottom;
        return baseline;
    }


    public void setTopTextColor(int topTextColor) {
        // Applies at the next redraw, since no invalidate is requested here.
        this.color = topTextColor;
    }

    public void setTopText(String topText) {
        this.suffixTxt = topText;
        // Widths are recalculated so that drawing of the day number lines up after the new prompt.
        textWidth = paint.measureText(suffixTxt + "8天");
        suffixWidth = paint.measureText(suffixTxt);
    }
}
