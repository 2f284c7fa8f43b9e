/*
 * Verifies the bound email and the security-question answer together before the pay/withdrawal
 * password is reset, with a link that dials customer service. No key comes in from the caller. The
 * trimmed email and answer go to EmailQuestionPresenter.findPayPassword, and emailQuestionSuccess
 * opens SetPayPasswordOneActivity with the key the presenter returns. When that step comes back
 * with RESULT_OK, this screen closes.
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
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.login_password_mag.presenter.EmailQuestionPresenter;
import com.eldatia.b2b.module.account.login_password_mag.view.IEmailQuestionView;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.AppTools;

/**
 * 邮箱密保
 */

public class EmailQuestionActivity extends BasicActivity implements IEmailQuestionView {
    TextView mTvTopEmailTips;
    EditText mEtEmail;
    TextView mTvQuestionTips;
    EditText mEtQuestion;
    Button mBnCommit;
    EmailQuestionPresenter mPresenter;
    TextView mTvServicePhone;

    /**
     * Request code for SetPayPasswordOneActivity, checked only by resultCode in onActivityResult.
     */
    private static final int FIND_PAY_PASSWORD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_email_question);
    }

    @Override
    public void initView() {
        mTvTopEmailTips = (TextView) findViewById(R.id.tv_top_email_tips);
        mEtEmail = (EditText) findViewById(R.id.et_email);
        mTvQuestionTips = (TextView) findViewById(R.id.tv_question_tips);
        mEtQuestion = (EditText) findViewById(R.id.et_question);
        mBnCommit = (Button) findViewById(R.id.btn_commit);
        mTvServicePhone = (TextView) findViewById(R.id.tv_service_phone);
    }

    @Override
    public void bindData() {
        setTitle("找回支付提现密码");
        mTvServicePhone.setText(getResources().getString(R.string.service_phone));
        // The email is shown as UserOperation returns it, with no formatting applied.
        mTvTopEmailTips.setText("您绑定的常用邮箱是：" + UserOperation.getInstance().getEmail());
        UserEntity.SecretQuestion question = UserOperation.getInstance().getSecretQuestion();
        // A null question object leaves the tip text unchanged.
        if (question != null) {
            mTvQuestionTips.setText("您的密保问题：" + question.getQuestion());
        }
    }

    @Override
    public void setListener() {
        mBnCommit.setOnClickListener(this);
        mTvServicePhone.setOnClickListener(this);
    }

    /**
     * Declared as BasePresenter but caches an EmailQuestionPresenter, which onClick reaches
     * through the mPresenter field.
     */
    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new EmailQuestionPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Both inputs are trimmed; no emptiness check is made here before they are
                // submitted.
                mPresenter.findPayPassword(mEtEmail.getText().toString().trim(), mEtQuestion.getText().toString().trim());
                break;
            case R.id.tv_service_phone:
                // Dials the same R.string.service_phone value that bindData shows.
                AppTools.callPhone(this, getResources().getString(R.string.service_phone));
                break;
        }
    }


    /**
     * Launched for a result with the caller's request code; unlike the SMS routes, it puts no key
     * extra on the intent.
     */
    public static void startMe(Activity activity, int code) {
        Intent intent = new Intent(activity, EmailQuestionActivity.class);
        activity.startActivityForResult(intent, code);
    }

    @Override
    public void emailQuestionSuccess(String key) {
        SetPayPasswordOneActivity.startMe(this, FIND_PAY_PASSWORD, key);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK this screen finishes without calling setResult, unlike the two SMS routes.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
