/*
 * Verifies the user by SMS code and bound email before the pay/withdrawal password is reset, then
 * opens SetPayPasswordOneActivity. The caller's key comes in through startMe and
 * getDataFromIntent, and goes with the typed email to CodeEmailPresenter.findPayPassword. The
 * presenter reports back through the ICodeEmailView callbacks. The send-code callbacks drive the
 * countdown button, and codeEmailSuccess carries a new key to the next step.
 */
package com.eldatia.b2b.module.account.login_password_mag.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.login_password_mag.presenter.CodeEmailPresenter;
import com.eldatia.b2b.module.account.login_password_mag.view.ICodeEmailView;
import com.torsanix.ui.CountDownButton;
import com.torsanix.utils.ext.StringUtils;

/**
 * 邮箱界面
 */

public class CodeEmailActivity extends BasicActivity implements ICodeEmailView {
    EditText mEtCode;
    CountDownButton mBnSendCode;
    EditText mEtEmail;
    Button mBnCommit;
    CodeEmailPresenter mPresenter;
    TextView mTvTopTips;
    TextView mTvEmailTips;


    /**
     * Extra name shared by startMe and getDataFromIntent; if the two differ, mKey arrives null.
     */
    private static final String KEY = "key";
    String mKey;
    private int FIND_PAY_PASSWORD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_code_email);
    }


    @Override
    public void initView() {
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBnSendCode = (CountDownButton) findViewById(R.id.btn_sendCode);
        mEtEmail = (EditText) findViewById(R.id.et_email);
        mBnCommit = (Button) findViewById(R.id.btn_commit);
        mTvTopTips = (TextView) findViewById(R.id.tv_top_tips);
        mTvEmailTips = (TextView) findViewById(R.id.tv_email_tips);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        mKey = intent.getStringExtra(KEY);
    }

    @Override
    public void bindData() {
        setTitle("验证密保邮箱");
        // The prompt shows the stored phone as formatted by StringUtils.getSecretPhone; the SMS
        // request in onClick uses the unformatted value.
        mTvTopTips.setText("请输入手机号码" + StringUtils.getSecretPhone(UserOperation.getInstance().getUserPhone()) + "接收到的短信：");
        mTvEmailTips.setText("验证您已绑定的密保邮箱：" + UserOperation.getInstance().getEmail());
    }

    @Override
    public void setListener() {
        mBnSendCode.setOnClickListener(this);
        mBnCommit.setOnClickListener(this);
    }

    @Override
    public CodeEmailPresenter getPresenter() {
        if (mPresenter == null) {
            // Created lazily and cached, so later calls return the same presenter, which gets this
            // activity as both context and view.
            mPresenter = new CodeEmailPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The code goes to the logged-in user's phone from UserOperation, with the literal
            // "PAYCODE" as the second argument.
            case R.id.btn_sendCode:
                //   发送验证码短信
                mPresenter.sendCode(UserOperation.getInstance().getUserPhone(), "PAYCODE");
                break;
            case R.id.btn_commit:
                // Submits the caller's key with the email text trimmed of surrounding whitespace.
                mPresenter.findPayPassword(mKey, mEtEmail.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is relayed: the caller also gets RESULT_OK and this screen closes, so
        // success unwinds back through the chain of screens.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    public static void startMe(Activity activity, int code, String key) {
        Intent intent = new Intent(activity, CodeEmailActivity.class);
        intent.putExtra(KEY, key);
        activity.startActivityForResult(intent, code);
    }

    @Override
    public void sendCodeFail() {
        mBnSendCode.cancel();
    }

    @Override
    public void sendCodeSuccess() {
        // Commit becomes enabled here, once a send has succeeded, and the countdown starts;
        // sendCodeFail cancels the countdown instead.
        mBnCommit.setEnabled(true);
        mBnSendCode.start();
    }

    @Override
    public void codeEmailSuccess(String key) {
        // Opens the next step with the key the presenter returned, then finishes this screen.
        SetPayPasswordOneActivity.startMe(this, FIND_PAY_PASSWORD, key);
        finish();
    }

    @Override
    public void codeEmailFail() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
