/*
 * Digit entry drawn as a row of boxes that the view paints itself, with no child text field. The
 * view declares itself a text editor and gives the keyboard a plain BaseInputConnection, so all
 * typing is handled in onKeyDown. Input from keys and from setPassword ends up in mPassword, which
 * holds only digits and never more than mPasswordLength of them. Each change redraws the boxes and
 * reaches the listener through onPasswordChanged. onMeasure and onDraw use the same box-width
 * formula, so the row fills the width it is given.
 */
package com.torsanix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * 验证码/密码输入框：一排方格，每格一位数字，从软键盘输入。
 * 每次改变回调passwordChange，输满回调passwordComplete，按回车回调keyEnterPress。
 */
public class PasswordView extends View {
    private static final int DEF_LENGTH = 6;
    private static final int BORDER_COLOR = 0xFFDDDDDD;
    private static final int BORDER_COLOR_FOCUS = 0xFFF75B47;
    private static final int TEXT_COLOR = 0xFF333333;

    /**
     * Number of boxes; the measure limit, the drawing loop and the input cap all read it.
     */
    private int mPasswordLength = DEF_LENGTH;
    /**
     * Holds only the characters '0' to '9' and never grows past mPasswordLength, because every
     * path that appends checks both.
     */
    private final StringBuilder mPassword = new StringBuilder();
    /**
     * true时每位显示为圆点
     */
    private boolean mCipherEnable = false;
    private PasswordListener mListener;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Space between adjacent boxes, 8dp in pixels; a row of n boxes has n - 1 gaps.
     */
    private float mGap;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mGap = 8 * density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is at least one pixel, so the border stays visible when density is below 1.
        mBorderPaint.setStrokeWidth(Math.max(1f, density));
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
                getResources().getDisplayMetrics()));
        // Focusable in touch mode, so requestFocus in openInput succeeds after a tap and key
        // events are delivered here.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setPasswordListener(PasswordListener listener) {
        this.mListener = listener;
    }

    public void setCipherEnable(boolean cipherEnable) {
        this.mCipherEnable = cipherEnable;
        invalidate();
    }

    public String getPassword() {
        return mPassword.toString();
    }

    /**
     * 填入密码（例如读取到的短信验证码），超出位数的部分丢弃
     */
    public void setPassword(String password) {
        mPassword.setLength(0);
        if (password != null) {
            // Non-digits are skipped, and copying stops once the box count is reached: "12-34
            // 5678" with 6 boxes gives "123456". A null argument leaves the input empty.
            for (int i = 0; i < password.length() && mPassword.length() < mPasswordLength; i++) {
                char c = password.charAt(i);
                if (c >= '0' && c <= '9') {
                    mPassword.append(c);
                }
            }
        }
        // Notifies the same way typing does, so a full code also triggers passwordComplete.
        onPasswordChanged();
    }

    /**
     * 清空已输入的内容
     */
    public void clearInput() {
        // Reports only passwordChange; there is no completion check here.
        mPassword.setLength(0);
        invalidate();
        if (mListener != null) {
            mListener.passwordChange(getPassword());
        }
    }

    /**
     * 获取焦点并弹出软键盘
     */
    public void openInput() {
        // Focus comes first, so the keyboard attaches to this view when it is shown.
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 收起软键盘
     */
    public void closeInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * passwordComplete follows passwordChange every time a change leaves all boxes filled, so
     * setting a full code twice reports completion twice.
     */
    private void onPasswordChanged() {
        invalidate();
        if (mListener != null) {
            mListener.passwordChange(getPassword());
            if (mPassword.length() == mPasswordLength) {
                mListener.passwordComplete(getPassword());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, ACTION_DOWN included, keeps the gesture coming so
        // ACTION_UP arrives. The keyboard opens on release, and performClick lets click listeners
        // and accessibility see the tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            openInput();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Tells the input method framework that this view edits text, so a keyboard can be opened
        // for it.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks for a digit keyboard with a Done key.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // 非完整编辑器：输入法提交的文字会转换成按键事件，由onKeyDown处理
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key codes 0 to 9 are consecutive, so KEYCODE_7 maps to '0' + 7 = '7'. A digit pressed
        // when all boxes are full is swallowed without any change.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            if (mPassword.length() < mPasswordLength) {
                mPassword.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
                onPasswordChanged();
            }
            return true;
        }
        // Delete on empty input is swallowed without notifying.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (mPassword.length() > 0) {
                mPassword.deleteCharAt(mPassword.length() - 1);
                onPasswordChanged();
            }
            return true;
        }
        // BaseInputConnection turns the keyboard's Done action into Enter key events. This branch
        // reports the content and whether every box is filled, and changes nothing.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (mListener != null) {
                mListener.keyEnterPress(getPassword(), mPassword.length() == mPasswordLength);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a width bound, 48dp per box is requested. Box width is the content width minus n
        // - 1 gaps, divided by n. Height is one box plus vertical padding, so boxes are square
        // when the parent allows. Example: 360px wide at density 2 with no padding gives (360 - 16
        // * 5) / 6 ≈ 46.7, so the height is 46.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (48 * getResources().getDisplayMetrics().density * mPasswordLength);
        }
        float box = (width - getPaddingLeft() - getPaddingRight() - mGap * (mPasswordLength - 1)) / mPasswordLength;
        int height = resolveSize((int) box + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes are recomputed from the actual view size, so if the height was constrained the
        // boxes are no longer square.
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float box = (contentWidth - mGap * (mPasswordLength - 1)) / mPasswordLength;
        // A stroke is centred on its path, so each rectangle is inset by half the stroke width to
        // keep the border inside the box.
        float half = mBorderPaint.getStrokeWidth() / 2f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < mPasswordLength; i++) {
            float left = getPaddingLeft() + i * (box + mGap);
            mRect.set(left + half, getPaddingTop() + half, left + box - half, getPaddingTop() + height - half);
            // 下一个要输入的格子高亮
            mBorderPaint.setColor(hasFocus() && i == mPassword.length() ? BORDER_COLOR_FOCUS : BORDER_COLOR);
            canvas.drawRect(mRect, mBorderPaint);
            if (i < mPassword.length()) {
                float cx = mRect.centerX();
                float cy = mRect.centerY();
                if (mCipherEnable) {
                    // A masked digit is drawn as a filled dot whose radius is one eighth of the
                    // box width, in the text colour.
                    canvas.drawCircle(cx, cy, box / 8f, mTextPaint);
                } else {
                    // Ascent is negative, so subtracting the mean of ascent and descent sets the
                    // baseline that centres the glyph vertically on cy.
                    canvas.drawText(String.valueOf(mPassword.charAt(i)), cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
                }
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Redraws so the highlight on the next box appears or disappears with focus.
        invalidate();
    }

    /**
     * Each callback receives the current digits as a string; for one change, passwordChange always
     * comes before passwordComplete.
     */
    public interface PasswordListener {
        /**
         * 输入内容改变
         */
        void passwordChange(String password);

        /**
         * 输入完成
         */
        void passwordComplete(String password);

        /**
         * 按下回车
         */
        void keyEnterPress(String password, boolean isComplete);
    }
}
