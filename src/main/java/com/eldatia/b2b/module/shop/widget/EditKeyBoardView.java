package com.eldatia.b2b.module.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText for the wholesaler passphrase that reports when the back key closes the soft keyboard,
 * so the popup around it can close too.
 */
public class EditKeyBoardView extends EditText {
    private OnKeyBoardHideListener mListener;

    public EditKeyBoardView(Context context) {
        super(context);
    }

    public EditKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees the back key before the input method uses it to close the keyboard.
        // Only ACTION_UP is reported, so one press notifies once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mListener != null) {
            mListener.onKeyHide(keyCode, event);
        }
        // The event is still passed on, so the keyboard closes as usual after the listener runs.
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnKeyBoardHideListener {
        void onKeyHide(int keyCode, KeyEvent event);
    }
}
