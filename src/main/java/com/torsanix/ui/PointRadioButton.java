/*
 * Radio button that draws a red round badge with a white count near its top, just right of center.
 * setmNum stores the count and redraws, and onDraw asks getNumText for the label and skips the
 * badge when the label is empty.
 */
package com.torsanix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 自定义RadioButton,可在其右上角显示带数字的圆点
 */
public class PointRadioButton extends RadioButton {
    private int mNum;
    private Paint mPaint;
    private int mTxtSize;
    private int mTxtColor;
    private int mBgColor;
    private float mDensity;

    public PointRadioButton(Context context) {
        super(context);
        init();
    }

    public PointRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setmNum(int mNum) {
        this.mNum = mNum;
        invalidate();
    }

    private void init() {
        mDensity = getResources().getDisplayMetrics().density;
        mBgColor = 0xfff75b47;
        mTxtColor = 0xFFFFFFFF;
        // Text size uses scaledDensity, so the badge follows the user's font scale.
        mTxtSize = (int) (10 * getResources().getDisplayMetrics().scaledDensity);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTxtSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String numStr = getNumText();
        if (!TextUtils.isEmpty(numStr)) {
            mPaint.setColor(mBgColor);
            Rect txtSizeRect = new Rect();
            mPaint.getTextBounds(numStr, 0, numStr.length(), txtSizeRect);
            // The radius is half the text width plus 3dp of padding on each side: text 12px wide
            // at density 2 gives (12 + 12) / 2 = 12.
            float radius = (txtSizeRect.width() + mDensity * (3 * 2)) / 2;
            // The circle's left edge sits at the horizontal center and its top 2dp below the
            // view's top.
            canvas.drawCircle(this.getMeasuredWidth() / 2 + radius, 2 * mDensity + radius, radius, mPaint);
            mPaint.setColor(mTxtColor);
            // The baseline sits near the circle's center plus half the text height, which centers
            // the digits vertically.
            canvas.drawText(getNumText(), this.getMeasuredWidth() / 2 + 3 * mDensity, 1.5f * mDensity + radius + (txtSizeRect.height() / 2), mPaint);
        }
    }

    public String getNumText() {
        // Counts from 1 to 99 show as digits and counts above 99 as 99+; zero or a negative count
        // hides the badge.
        if(mNum > 0 && mNum < 100) {
            return String.valueOf(mNum);
        } else if(mNum > 99) {
            return "99+";
        } else {
            return "";
        }
    }
}
