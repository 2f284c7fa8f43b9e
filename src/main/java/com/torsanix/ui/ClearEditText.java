/*
 * The clear icon is held in mClearDrawable for the view's whole life and swapped in and out of the
 * right compound slot. init picks and sizes it, then hides it. Afterwards updateClearIcon
 * reapplies the show rule whenever focus, text, the enabled state or the showClear flag changes.
 * onTouchEvent treats a finger lift over the right end as a clear request, but only while the icon
 * is actually in the slot.
 */
package com.torsanix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at the right end. The icon shows while the field has focus and
 * text; tapping it empties the field. A drawableRight from the layout is used as the icon, else a
 * plain grey circle with a cross is drawn.
 */
public class ClearEditText extends EditText {
    private Drawable mClearDrawable;
    /**
     * 是否允许显示清除按钮
     */
    private boolean mShowClear = true;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right drawable, so a drawableRight set in the layout becomes the icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = new ClearDrawable();
        }
        // A layout drawable with an intrinsic size keeps it; ClearDrawable always gets a square
        // 1.1 times the text size, for example 44 px for 40 px text.
        int size = mClearDrawable.getIntrinsicWidth() > 0 && !(mClearDrawable instanceof ClearDrawable)
                ? mClearDrawable.getIntrinsicWidth() : (int) (getTextSize() * 1.1f);
        int height = mClearDrawable.getIntrinsicHeight() > 0 && !(mClearDrawable instanceof ClearDrawable)
                ? mClearDrawable.getIntrinsicHeight() : size;
        mClearDrawable.setBounds(0, 0, size, height);
        // Starts hidden, which also lifts a layout drawableRight out of the slot until the show
        // rule holds.
        setClearIconVisible(false);
    }

    /**
     * 是否显示清除按钮，false时一直隐藏
     */
    public void setShowClear(boolean showClear) {
        mShowClear = showClear;
        updateClearIcon();
    }

    /**
     * 恢复可编辑状态
     */
    public void setEditableView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setCursorVisible(true);
        updateClearIcon();
    }

    /**
     * 不可编辑：不能获取焦点，也不显示清除按钮
     */
    public void setNotEditableView() {
        // mShowClear is left as it is, so a later setEditableView restores the normal show rule.
        clearFocus();
        setFocusable(false);
        setFocusableInTouchMode(false);
        setCursorVisible(false);
        setClearIconVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: width 600, right padding 20, icon width 44 and drawable padding 10 give left =
        // 526, so a lift anywhere at x 526 or more clears the text, including over the right
        // padding.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            int left = right - mClearDrawable.getBounds().width() - getCompoundDrawablePadding();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                setText("");
                // Returning true keeps this lift from reaching the normal EditText handling.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时就会回调，此时还没有初始化
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Same guard as onTextChanged, since mClearDrawable is only assigned in init.
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    private void updateClearIcon() {
        // All four must hold: the flag allows it, the field has focus, it is enabled and it holds
        // text.
        setClearIconVisible(mShowClear && hasFocus() && isEnabled() && !TextUtils.isEmpty(getText()));
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        // Compares by reference and skips the call when nothing changes, which matters because
        // this runs on every text change; the other three slots are kept.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    /**
     * 灰色圆形中间一个白色叉
     */
    private static class ClearDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // Everything scales with the bounds: for a 44 px square the radius is 22, the cross
            // lines are 4.4 px wide and each arm reaches 8.8 px from the centre.
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFCCCCCC);
            canvas.drawCircle(cx, cy, radius, mPaint);
            mPaint.setColor(0xFFFFFFFF);
            mPaint.setStrokeWidth(radius / 5f);
            float d = radius * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, mPaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because the corners outside the circle are left transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
