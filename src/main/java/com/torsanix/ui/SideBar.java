/*
 * Vertical index strip that divides its padded height into equal slots, one for each entry of
 * LETTERS, and paints each letter centred in its slot. Touches are handled in dispatchTouchEvent,
 * which maps the touch y to a slot. While a finger is down the strip shows a tinted background;
 * lifting or cancelling resets the highlight and hides the TextView.
 */
package com.torsanix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条：按下或滑动到某个字母时回调该字母，并在setTextView给的TextView中放大显示
 */
public class SideBar extends View {
    /**
     * There are 27 entries, so the strip has 27 equal slots, in this order from top to bottom.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int TEXT_COLOR_CHOOSE = 0xFF3399FF;
    private static final int PRESSED_BACKGROUND = 0x22000000;

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * 当前按下的字母，-1表示没有
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * 显示当前字母的TextView
     */
    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        // With 540px of content height, each slot is 20px and letter 2 ("C") is centred at
        // paddingTop + 50.
        float singleHeight = (float) height / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? TEXT_COLOR_CHOOSE : TEXT_COLOR);
            paint.setFakeBoldText(i == choose);
            float centerY = getPaddingTop() + singleHeight * i + singleHeight / 2f;
            // Subtracting the mean of the negative ascent and the descent sets the baseline so the
            // glyph is centred on centerY.
            canvas.drawText(LETTERS[i], width / 2f, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY() - getPaddingTop();
        final int oldChoose = choose;
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The slot index comes from truncation: with height 540, y 105 gives 105 / 540 * 27 =
        // 5.25, so slot 5 ("F"). Truncation goes toward zero, so a y less than one slot above the
        // top still maps to 0. Anything further above, or below the last slot, falls out of range,
        // and zero height gives -1.
        final int c = height > 0 ? (int) (y / height * LETTERS.length) : -1;

        switch (action) {
            // Release or cancel clears the tint and the highlight and hides the TextView, without
            // calling the listener.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(0x00000000);
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundColor(PRESSED_BACKGROUND);
                // The listener fires only when the finger enters a different in-range slot, so
                // moving within one letter does not repeat it. An out-of-range slot leaves the
                // previous choice in place.
                if (oldChoose != c && c >= 0 && c < LETTERS.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Every event is consumed, so the strip keeps receiving a gesture until it ends.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
