/*
 * Shows only the recovery routes for the pay/withdrawal password that the user can take: SMS plus
 * email, or SMS plus security question. The caller's key is held in mKey and forwarded to
 * CodeEmailActivity or CodeQuestionActivity. RESULT_OK coming back is passed to the caller before
 * this screen closes. The screen also closes when an EventBus event tagged "tag_update_password"
 * is posted. That needs the register call in onCreate, matched by the unregister in onDestroy.
 */
package com.eldatia.b2b.module.account.login_password_mag.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ToastUtils;

/**
 * 找回支付提现密码
 */

public class FindPayPasswordActivityNew extends BasicActivity {

    private RelativeLayout mValidateQuestionRv;
    private RelativeLayout mValidateEmailRv;

    private static final int CODE_EMAIL = 1;
    private static final int CODE_QUESTION = 2;
    private static final int EMAIL_QUESTION = 3;
    private static final String KEY = "key";
    private String mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set; the @Subscriber method below only receives events
        // while registered.
        EventBus.getDefault().register(this);
        setContent(R.layout.activity_find_pay_password_new);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        mValidateQuestionRv = (RelativeLayout) findViewById(R.id.relative_validate_question);
        mValidateEmailRv = (RelativeLayout) findViewById(R.id.relative_validate_email);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // The key is read once and forwarded unchanged to whichever child screen the user picks.
        mKey = intent.getStringExtra(KEY);
    }

    @Override
    public void bindData() {
        setTitle("找回支付提现密码");
        //如果没有问题
        UserEntity.SecretQuestion secretQuestion = UserOperation.getInstance().getSecretQuestion();
        // A null question object is folded into null text, so both a missing and an empty question
        // hide the row.
        String question = secretQuestion == null ? null : secretQuestion.getQuestion();
        if (TextUtils.isEmpty(question)) {
            mValidateQuestionRv.setVisibility(View.GONE);
        } else {
            mValidateQuestionRv.setVisibility(View.VISIBLE);
        }

        String email = UserOperation.getInstance().getEmail();
        // An empty or null email hides the email row the same way.
        if (TextUtils.isEmpty(email)) {
            mValidateEmailRv.setVisibility(View.GONE);
        } else {
            mValidateEmailRv.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void setListener() {
        mValidateEmailRv.setOnClickListener(this);
        mValidateQuestionRv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //  判断是否绑定了邮箱和密保
        switch (v.getId()) {
            case R.id.relative_validate_email:
                //如果用户没有设置安全邮箱，exInfoMsg： 您没有设置安全邮箱
                if (TextUtils.isEmpty(UserOperation.getInstance().getEmail())) {
                    ToastUtils.show(this, EMAIL_QUESTION, "您没有设置安全邮箱");
                } else {
                    // Passes request code CODE_EMAIL and the caller's key; the child's RESULT_OK
                    // returns through onActivityResult.
                    CodeEmailActivity.startMe(this, CODE_EMAIL, mKey);
                }
                break;
            case R.id.relative_validate_question:
                // 如果用户没有设置密保问题,或者密保问题为空，exInfoMsg：您没有设置密保
                UserEntity.SecretQuestion secretQuestion = UserOperation.getInstance().getSecretQuestion();
                // A missing question and empty question text both give the toast and return before
                // any screen opens.
                if (secretQuestion == null) {
                    ToastUtils.show(this, "您没有设置密保");
                    return;
                }
                String question = secretQuestion.getQuestion();
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.show(this, "您没有设置密保");
                    return;
                }
                // Passes request code CODE_QUESTION with the same key.
                CodeQuestionActivity.startMe(this, CODE_QUESTION, mKey);
                break;
        }
    }

    /**
     * Whatever permission string arrives, this runs the base handling and then dials the
     * R.string.service_phone number.
     */
    @Override
    public void passPermission(String permission) {
        super.passPermission(permission);
        //客服
        AppTools.callPhone(this, getResources().getString(R.string.service_phone));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is relayed, so the screen that opened this one can close too.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Launched for a result, so this screen's RESULT_OK reaches the caller's onActivityResult.
     */
    public static void startMe(Activity activity, int code, String key) {
        Intent intent = new Intent(activity, FindPayPasswordActivityNew.class);
        intent.putExtra(KEY, key);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Any event posted with this tag closes the screen, and the message text is ignored. The
     * String parameter makes this an overload, so the inner call is the ordinary no-argument
     * finish.
     */
    @Subscriber(tag = "tag_update_password")
    public void finish(String msg) {
        finish();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
