/*
 * Stands in for com.jungly.gridpasswordview.GridPasswordView of GridPasswordView (the app used a
 * modified copy with getmInputView(); not served): a row of cells, one per digit of a password,
 * each shown as a dot. Digits come in through its input view (an EditText, which the app's own
 * number keyboard writes into); onDelKeyEventListener removes the last one. The listener hears
 * every change and, once all cells are filled, the whole password. The cell count is 6, or the
 * app's attribute gpvPasswordLength when it declares one.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GridPasswordView extends LinearLayout {
    private static final String DOT = "\u25CF";

    private int mPasswordLength = 6;
    private final StringBuilder mPassword = new StringBuilder();
    private EditText mInputView;
    private TextView[] mCells;
    private boolean mClearingInput;
    private OnPasswordChangedListener mListener;

    /**
     * Removes the last digit; the app's number keyboard calls it for its delete key.
     */
    public OnDelKeyEventListener onDelKeyEventListener = new OnDelKeyEventListener() {
        @Override
        public void onDeleteClick() {
            if (mPassword.length() == 0) {
                return;
            }
            mPassword.deleteCharAt(mPassword.length() - 1);
            refreshCells();
            if (mListener != null) {
                mListener.onTextChanged(mPassword.toString());
            }
        }
    };

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Only the length attribute is read; the library's other gpv attributes, such as text
            // colour and password type, are ignored here.
            int id = context.getResources().getIdentifier("gpvPasswordLength", "attr", context.getPackageName());
            if (id != 0) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
                mPasswordLength = a.getInt(0, mPasswordLength);
                a.recycle();
            }
        }
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(Math.max(1, (int) density), 0xFFCCCCCC);
        setBackground(border);

        // The input view takes no room: its text is moved into the cells as soon as it arrives.
        mInputView = new EditText(context);
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputView.setCursorVisible(false);
        mInputView.setBackground(null);
        mInputView.setPadding(0, 0, 0, 0);
        mInputView.addTextChangedListener(mTextWatcher);
        mInputView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onDelKeyEventListener.onDeleteClick();
                    return true;
                }
                return false;
            }
        });
        addView(mInputView, new LayoutParams(0, LayoutParams.MATCH_PARENT));

        mCells = new TextView[mPasswordLength];
        for (int i = 0; i < mPasswordLength; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFCCCCCC);
                addView(divider, new LayoutParams(Math.max(1, (int) density), LayoutParams.MATCH_PARENT));
            }
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(18);
            cell.setTextColor(Color.BLACK);
            mCells[i] = cell;
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mClearingInput || s.length() == 0) {
                return;
            }
            boolean changed = false;
            for (int i = 0; i < s.length() && mPassword.length() < mPasswordLength; i++) {
                mPassword.append(s.charAt(i));
                changed = true;
            }
            mClearingInput = true;
            s.clear();
            mClearingInput = false;
            if (!changed) {
                return;
            }
            refreshCells();
            if (mListener != null) {
                String password = mPassword.toString();
                mListener.onTextChanged(password);
                if (password.length() == mPasswordLength) {
                    mListener.onInputFinish(password);
                }
            }
        }
    };

    private void refreshCells() {
        for (int i = 0; i < mCells.length; i++) {
            mCells[i].setText(i < mPassword.length() ? DOT : null);
        }
    }

    public EditText getmInputView() {
        return mInputView;
    }

    public void clearPassword() {
        mPassword.setLength(0);
        refreshCells();
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.mListener = listener;
    }

    public interface OnPasswordChangedListener {
        /**
         * The digits entered so far, after each change.
         */
        void onTextChanged(String psw);

        /**
         * All cells are filled.
         */
        void onInputFinish(String psw);
    }

    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }
}
