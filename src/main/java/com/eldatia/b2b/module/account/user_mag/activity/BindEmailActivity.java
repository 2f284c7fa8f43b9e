/*
 * Email-binding screen: the send button asks BindEmailPresenter to mail a code to the trimmed
 * address, and the commit button submits the address, the code and an empty third argument to
 * bindEmail. The presenter answers through the ISendCodeView callbacks: success starts the send
 * button's countdown and failure cancels it. close hides the keyboard before the base class closes
 * the screen.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.login_password_mag.view.ISendCodeView;
import com.eldatia.b2b.module.account.user_mag.presenter.BindEmailPresenter;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.ui.CountDownButton;

public class BindEmailActivity extends BasicActivity implements ISendCodeView {
    CountDownButton mBnSendCode;
    EditText mEtEmail;
    EditText mEtCode;
    Button mBtnCommit;
    /**
     * Created lazily in getPresenter and reused; onClick calls it directly.
     */
    BindEmailPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_bind_email);
    }

    @Override
    public void initView() {
        mEtEmail = (EditText) findViewById(R.id.et_email);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBnSendCode = (CountDownButton) findViewById(R.id.btn_sendCode);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);

    }

    @Override
    public void bindData() {
        setTitle("绑定邮箱");
    }

    @Override
    public void setListener() {
        mBnSendCode.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if(mPresenter==null){
            mPresenter = new BindEmailPresenter(this,this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sendCode:
                // Input is only trimmed here with no further check, so an empty field reaches the
                // presenter as an empty string.
                mPresenter.sendEmailCode(mEtEmail.getText().toString().trim());
                break;
            case R.id.btn_commit:
                mPresenter.bindEmail(mEtEmail.getText().toString().trim(),mEtCode.getText().toString().trim(),"");
                break;
            default:
        }
    }

    @Override
    public void close() {
        // Hides the soft keyboard tied to the code field before the base class closes the
        // activity.
        Utils.hideKeyboard(this,mEtCode);
        super.close();
    }

    public static void startMe(Context context){
        context.startActivity(new Intent(context,BindEmailActivity.class));

    }

    @Override
    public void sendCodeFail() {
        mBnSendCode.cancel();
    }

    @Override
    public void sendCodeSuccess() {
        // The countdown starts only after the presenter reports a sent code, and a failure calls
        // cancel so the button can be used again.
        mBnSendCode.start();
    }
}
