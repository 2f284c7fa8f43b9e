/*
 * Verifies the user by SMS code plus the answer to the security question before the pay/withdrawal
 * password is reset, with a link that dials customer service. The caller's key is read in
 * getDataFromIntent and submitted with the answer to CodeQuestionPresenter.findPayPassword. The
 * presenter answers through ICodeQuestionView. The send-code callbacks start or cancel the
 * countdown button, and codeQuestionSuccess opens SetPayPasswordOneActivity with a fresh key.
 * RESULT_OK coming back from that step is relayed to the caller in onActivityResult.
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
import com.eldatia.b2b.module.account.login_password_mag.presenter.CodeQuestionPresenter;
import com.eldatia.b2b.module.account.login_password_mag.view.ICodeQuestionView;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.ui.CountDownButton;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.StringUtils;

/**
 * 验证短信验证码和密保问题
 */

public class CodeQuestionActivity extends BasicActivity implements ICodeQuestionView {

    /**
     * Extra name shared by startMe and getDataFromIntent.
     */
    private static final String KEY = "key";
    /**
     * Request code for SetPayPasswordOneActivity, whose result arrives in onActivityResult.
     */
    private static final int FIND_PAY_PASSWORD = 1;

    TextView mTvTopTips;
    EditText mEtCode;
    CountDownButton mBnSendCode;
    TextView mTvQuestionTips;
    EditText mEtQuestion;
    Button mBnCommit;
    CodeQuestionPresenter mPresenter;
    TextView mTvServicePhone;
    String mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_code_question);
    }


    @Override
    public void initView() {
        mTvTopTips = (TextView) findViewById(R.id.tv_top_tips);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBnSendCode = (CountDownButton) findViewById(R.id.btn_sendCode);
        mTvQuestionTips = (TextView) findViewById(R.id.tv_question_tips);
        mEtQuestion = (EditText) findViewById(R.id.et_question);
        mBnCommit = (Button) findViewById(R.id.btn_commit);
        mTvServicePhone = (TextView) findViewById(R.id.tv_service_phone);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        mKey = intent.getStringExtra(KEY);
    }

    @Override
    public void bindData() {
        setTitle("验证密保问题");
        mTvServicePhone.setText(getResources().getString(R.string.service_phone));
        // The phone is formatted by StringUtils.getSecretPhone for display only.
        mTvTopTips.setText("请输入手机号码" + StringUtils.getSecretPhone(UserOperation.getInstance().getUserPhone()) + "接收到的短信：");
        UserEntity.SecretQuestion question = UserOperation.getInstance().getSecretQuestion();
        // With no stored question object, the tip keeps the text it already has instead of
        // dereferencing null.
        if (question != null) {
            mTvQuestionTips.setText("验证密保问题：" + question.getQuestion());
        }
    }

    @Override
    public void setListener() {
        mBnSendCode.setOnClickListener(this);
        mBnCommit.setOnClickListener(this);
        // The service-number text is clickable and dials the same R.string.service_phone value
        // shown in bindData.
        mTvServicePhone.setOnClickListener(this);
    }

    @Override
    public CodeQuestionPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CodeQuestionPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The code goes to the logged-in user's phone from UserOperation with the literal
            // "PAYCODE" argument, not to anything typed on screen.
            case R.id.btn_sendCode:
                //   发送短信
                mPresenter.sendCode(UserOperation.getInstance().getUserPhone(), "PAYCODE");
                break;
            case R.id.btn_commit:
                // Submits the caller's key and the answer trimmed of surrounding whitespace.
                mPresenter.findPayPassword(mKey, mEtQuestion.getText().toString().trim());
                break;
            case R.id.tv_service_phone:
                AppTools.callPhone(this, getResources().getString(R.string.service_phone));
                break;
        }
    }

    @Override
    public void codeQuestionSuccess(String key) {
        // This screen stays open behind the next step, so its onActivityResult receives that
        // step's result and relays RESULT_OK upward.
        SetPayPasswordOneActivity.startMe(this, FIND_PAY_PASSWORD, key);
    }

    @Override
    public void codeQuestionFail() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is passed on; any other result leaves this screen open for another try.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    public static void startMe(Activity activity, int code, String key) {
        Intent intent = new Intent(activity, CodeQuestionActivity.class);
        intent.putExtra(KEY, key);
        activity.startActivityForResult(intent, code);
    }

    @Override
    public void sendCodeFail() {
        mBnSendCode.cancel();
    }

    @Override
    public void sendCodeSuccess() {
        // Only the countdown starts here; the commit button's state is not touched.
        mBnSendCode.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
