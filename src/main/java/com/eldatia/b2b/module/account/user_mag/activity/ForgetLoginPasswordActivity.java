/*
 * Runs the forgot-password screen, which does two things: it requests an SMS code for a phone
 * number, and it resets the password using that code. initView binds the views and setListener
 * attaches this activity as the click handler. The send-code click checks the phone number and
 * passes it to ForgetPresenter. The presenter then calls getCodeSuccess or getCodeFail, which
 * start or cancel the countdown on the send button. getPassword runs the form checks and calls
 * findPassword, and findSuccess closes the screen.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.user_mag.presenter.ForgetPresenter;
import com.eldatia.b2b.module.account.user_mag.view.IForgetView;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.ui.CountDownButton;

/**
 * Description: activity忘记密码 <br>
 */

public class ForgetLoginPasswordActivity extends BasicActivity implements IForgetView {
    /**
     * Held so the Utils lookups in initView can take an Activity.
     */
    private Activity context = this;
    private TextView mTitle;
    /**
     * 返回
     */
    private ImageView mBack;
    private EditText mPhone;
    private EditText mPassword;

    /**
     * The input fields are copied into these strings at each click, so they only hold what was
     * typed at the last attempt.
     */
    private String phone;
    private String code;
    private String password;
    private EditText mPassword1;
    private String password1;
    private EditText mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_forget);
    }

    @Override
    public void initView() {
        mBack = (ImageView) Utils.findViewById(context, R.id.back);
        mTitle = (TextView) Utils.findViewById(context, R.id.title);
        mTitle.setText("忘记密码");
        mPhone = (EditText) Utils.findViewById(context, R.id.phone);
        // The send-code button is a CountDownButton, so the countdown state lives in the widget
        // rather than in this activity.
        mBnSendCode = (CountDownButton) Utils.findViewById(context, R.id.btn_sendCode);
        mPassword = (EditText) Utils.findViewById(context, R.id.password);
        mPassword1 = (EditText) Utils.findViewById(context, R.id.password1);
        mCode = (EditText) Utils.findViewById(context, R.id.code);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void setListener() {
        // Both clicks go to onClick below. The button for getPassword is not registered here.
        mBack.setOnClickListener(this);
        mBnSendCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_sendCode://获取验证码
                doCode();
                break;
        }
    }

    ForgetPresenter mPresenter;
    CountDownButton mBnSendCode;

    /**
     * Created lazily, once per activity. The click paths below read mPresenter directly, so this
     * must already have run before the first click.
     */
    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ForgetPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * Empty input is checked before format, so a blank field gets the more specific message. The
     * code is only requested once Utils.isMobileNum accepts the number.
     */
    private void doCode() {
        phone = mPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Utils.showToast("请输入手机号码");
        } else if (!Utils.isMobileNum(phone)) {
            Utils.showToast("请输入正确的手机号码");
        } else {
            mPresenter.getCode(phone);
        }
    }


    /**
     * The checks run in order and stop at the first failure. Empty fields are checked first, then
     * whether the two passwords match, then length. For example, "abc12" typed twice passes the
     * match check but fails the six-character check.
     */
    public void getPassword(View view) {
        phone = mPhone.getText().toString();
        code = mCode.getText().toString();
        password = mPassword.getText().toString();
        password1 = mPassword1.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            Utils.showToast("请输入手机号码");
        } else if (TextUtils.isEmpty(code)) {
            Utils.showToast("请输入短信验证码");
        } else if (TextUtils.isEmpty(password)) {
            Utils.showToast("请输入密码");
        } else if (TextUtils.isEmpty(password1)) {
            Utils.showToast("请输入确定密码");
        } else if (!password.equals(password1)) {
            Utils.showToast("两次密码不一致，请重新输入");
            // On a mismatch both password fields are cleared and their hints restored, so the user
            // has to retype both.
            mPassword1.setHint("请输入确定密码");
            mPassword.setHint("请输入密码");
            mPassword1.setText("");
            mPassword.setText("");
        } else if (password.length() < 6) {
            Utils.showToast("密码长度不能少于6位");
        } else {
            // The presenter receives the phone, then the password, then the code.
            mPresenter.findPassword(phone, password,code);
        }
    }

    @Override
    public void findSuccess() {
        onBackPressed();
    }

    @Override
    public void getCodeSuccess() {
        mBnSendCode.start();
    }

    @Override
    public void getCodeFail() {
        mBnSendCode.cancel();
    }
}
