/*
 * Asks for a login password in a centred, dimmed dialog with buttons to skip or to log in, and a
 * link to the forgotten-password screen. The constructor sets the content, then the window layout,
 * then the click wiring, since the views must exist before they are looked up. show schedules the
 * soft keyboard to toggle shortly after the window appears, and a dismiss listener hides the
 * keyboard again. A non-empty password goes to the optional OnLoginListener before the dialog
 * closes.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.account.user_mag.activity.ForgetLoginPasswordActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.utils.ext.ToastUtils;

public class LoginInputPswDialog extends Dialog implements View.OnClickListener {
    private EditText mEtPassword;
    private Button mBtnNotLogin;
    private Button mBtnLogin;
    private TextView mTvForgetPsw;
    private OnLoginListener onLoginListener;
    public LoginInputPswDialog(Context context) {
        super(context, R.style.CitySelectDialogStyle);
        setContentView(R.layout.dialog_login_input_psw);
        setLayoutParams();
        initView();
    }

    private void setLayoutParams() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The 0.3 dim amount only takes effect together with FLAG_DIM_BEHIND, which is added
        // below.
        layoutParams.dimAmount = 0.3f;
        // Five sixths of the display width, e.g. 900 pixels on a 1080-pixel screen.
        layoutParams.width = (UIHelper.getDisplayWidth()) * 5 / 6;
        layoutParams.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(layoutParams);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void initView() {
        mEtPassword = (EditText) findViewById(R.id.et_psw);
        mBtnNotLogin = (Button) findViewById(R.id.btn_not_login);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mTvForgetPsw = (TextView) findViewById(R.id.tv_forget_psw);

        mBtnNotLogin.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mTvForgetPsw.setOnClickListener(this);

        // Hides the keyboard on every dismissal path, including back press and the login button,
        // not only the skip button.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Utils.hideKeyBoard(getContext(), getWindow());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_not_login:
                Utils.hideKeyBoard(getContext(), getWindow());
                dismiss();
                break;
            case R.id.btn_login:
                // The password is not trimmed, so spaces count as input; an empty field shows a
                // prompt and returns without dismissing.
                if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
                    ToastUtils.show(getContext(), "密码不能为空");
                    return;
                }
                // With no listener the entered password is dropped, but the dialog still closes.
                if (onLoginListener != null) {
                    onLoginListener.onLogin(mEtPassword.getText().toString());
                }
                dismiss();
                break;
            case R.id.tv_forget_psw:
                // Opens the recovery screen while leaving this dialog showing.
                getContext().startActivity(new Intent(getOwnerActivity(), ForgetLoginPasswordActivity.class));
                break;
        }
    }

    @Override
    public void show() {
        if (mEtPassword != null) {
            // The toggle runs 100ms later, after super.show below has put the window up;
            // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
            mEtPassword.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 100);
        }
        super.show();
    }

    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    public interface OnLoginListener {
        void onLogin(String loginPassword);
    }
}
