/*
 * Centered, dimmed prompt dialog with a message, one text field, two buttons and a forgot link.
 * The caller supplies the texts and click handlers through setters after construction. The
 * constructor sets the window parameters and looks up the views, so the setters work as soon as
 * the object exists. show() schedules the soft keyboard to toggle 100 ms after it is called, and
 * the dismiss listener hides the keyboard again.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;

public class RegisterTipDialog extends Dialog {

    private TextView mTvMessage, mTvForgetPsw;
    private Button mBtnNotLogin, mBtnLogin;
    private EditText mEtPassword;

    /**
     * setContentView has to run before initView, because the findViewById lookups need the
     * inflated layout.
     */
    public RegisterTipDialog(Context context) {
        super(context, R.style.CitySelectDialogStyle);
        setContentView(R.layout.dialog_register_tip);
        setLayoutParams();
        initView();
    }

    /**
     * The width is five sixths of the display width; 1080 pixels gives 900. Touches outside do not
     * close the dialog.
     */
    private void setLayoutParams() {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.dimAmount = 0.3f;
        int bottomH = UIHelper.getDisplayWidth();
        wlp.width = bottomH * 5 / 6;
        wlp.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(wlp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mEtPassword = (EditText) findViewById(R.id.et_psw);
        mBtnNotLogin = (Button) findViewById(R.id.btn_not_login);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mTvForgetPsw = (TextView) findViewById(R.id.tv_forget_psw);

        // Hides the keyboard on every dismiss, however it happens, because show() brings the
        // keyboard up.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Utils.hideKeyBoard(getContext(), getWindow());
            }
        });
    }


    /**
     * A null or empty message keeps whatever text the layout already has.
     */
    public void setMessage(String message) {
        if (mTvMessage != null && !TextUtils.isEmpty(message)) {
            mTvMessage.setText(message);
        }
    }


    /**
     * The listener is always replaced, but the button text only changes when a non-empty text is
     * given.
     */
    public void setLeftTextListener(String text, View.OnClickListener clickListener) {
        if (mBtnNotLogin != null) {
            mBtnNotLogin.setOnClickListener(clickListener);
            if (!TextUtils.isEmpty(text)) {
                mBtnNotLogin.setText(text);
            }
        }
    }

    public void setRightTextListener(String text, View.OnClickListener clickListener) {
        if (mBtnNotLogin != null) {
            mBtnLogin.setOnClickListener(clickListener);
            if (!TextUtils.isEmpty(text)) {
                mBtnLogin.setText(text);
            }
        }
    }

    public void setForgetTextListener(String text, View.OnClickListener clickListener) {
        if (mTvForgetPsw != null) {
            mTvForgetPsw.setOnClickListener(clickListener);
            if (!TextUtils.isEmpty(text)) {
                mTvForgetPsw.setText(text);
            }
        }
    }

    /**
     * Returns the field's text exactly as typed, without trimming.
     */
    public String getInputContent() {
        if (mEtPassword != null) {
            return mEtPassword.getText().toString();
        }
        return null;
    }

    public void clearContent() {
        if (mEtPassword != null) {
            mEtPassword.setText("");
        }
    }

    /**
     * Only changes the hint; any text already entered stays.
     */
    public void setEditParams() {
        if (mEtPassword != null) {
            mEtPassword.setHint("请输入口令");
        }
    }

    @Override
    public void show() {

        if (mEtPassword != null) {
            // The 100 ms delay lets the dialog window appear first. toggleSoftInput flips the
            // keyboard state, so a keyboard that is already open would close.
            mEtPassword.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //弹出键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 100);
        }
        super.show();
    }
}
