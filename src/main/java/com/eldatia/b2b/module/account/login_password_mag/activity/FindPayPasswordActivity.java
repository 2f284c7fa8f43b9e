/*
 * Shows a menu of routes for recovering the pay/withdrawal password, plus a call line to customer
 * service. Each route's click first checks through UserOperation that the user has what it needs:
 * a bound email, a non-empty security question, or both. If something is missing, it shows a toast
 * naming it. The email-and-question route opens EmailQuestionActivity for a result, and RESULT_OK
 * coming back closes this menu. No presenter backs the screen.
 */
package com.eldatia.b2b.module.account.login_password_mag.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ToastUtils;

/**
 * 找回支付提现密码
 */

public class FindPayPasswordActivity extends BasicActivity {
    TextView mTvCodeEmail;
    TextView mTvCodeQuestion;
    TextView mTvEmailQuestion;
    TextView mTvCallService;

    private static final int CODE_EMAIL = 1;
    private static final int CODE_QUESTION = 2;
    private static final int EMAIL_QUESTION = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_find_pay_password);
    }


    @Override
    public void initView() {
        mTvCodeEmail = (TextView) findViewById(R.id.tv_code_email);
        mTvCodeQuestion = (TextView) findViewById(R.id.tv_code_question);
        mTvEmailQuestion = (TextView) findViewById(R.id.tv_email_question);
        mTvCallService = (TextView) findViewById(R.id.tv_call_service);
    }

    @Override
    public void bindData() {
        setTitle("找回支付提现密码");
        //  客服号码高亮
        String title = "拨打人工客服    " + getResources().getString(R.string.service_phone);
        SpannableString spannable = new SpannableString(title);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4488DD"));
        // The span starts one past the last space, so it colours only what follows the padding.
        // For an 11-character number, the final 11 characters turn #4488DD. A number that contains
        // a space of its own would be coloured only after that space.
        spannable.setSpan(colorSpan, title.lastIndexOf(" ") + 1, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCallService.setText(spannable);
    }

    @Override
    public void setListener() {
        mTvCodeEmail.setOnClickListener(this);
        mTvCodeQuestion.setOnClickListener(this);
        mTvEmailQuestion.setOnClickListener(this);
        mTvCallService.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //  判断是否绑定了邮箱和密保
        switch (v.getId()) {
            // Without a bound email this shows a toast; no screen is opened from this branch.
            case R.id.tv_code_email:
                //如果用户没有设置安全邮箱，exInfoMsg： 您没有设置安全邮箱
                if (TextUtils.isEmpty(UserOperation.getInstance().getEmail())) {
                    ToastUtils.show(this, EMAIL_QUESTION, "您没有设置安全邮箱");
                }
                break;
            case R.id.tv_code_question:
                // 如果用户没有设置密保问题,或者密保问题为空，exInfoMsg：您没有设置密保
                UserEntity.SecretQuestion secretQuestion = UserOperation.getInstance().getSecretQuestion();
                // A missing question object and a question with empty text give the same toast and
                // the same early return.
                if (secretQuestion == null) {
                    ToastUtils.show(this, EMAIL_QUESTION, "您没有设置密保");
                    return;
                }
                String question = secretQuestion.getQuestion();
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.show(this, EMAIL_QUESTION, "您没有设置密保");
                    return;
                }
                break;
            // Needs both a bound email and a non-empty question. The email is checked first, so a
            // user missing both sees only the email toast.
            case R.id.tv_email_question:
                //如果用户没有设置安全邮箱，exInfoMsg： 您没有设置安全邮箱
                if (TextUtils.isEmpty(UserOperation.getInstance().getEmail())) {
                    ToastUtils.show(this, EMAIL_QUESTION, "您没有设置安全邮箱");
                    return;
                }
                // 如果用户没有设置密保问题,或者密保问题为空，exInfoMsg：您没有设置密保
                UserEntity.SecretQuestion secretQuestion1 = UserOperation.getInstance().getSecretQuestion();
                if (secretQuestion1 == null) {
                    ToastUtils.show(this, EMAIL_QUESTION, "您没有设置密保");
                    return;
                }
                String question1 = secretQuestion1.getQuestion();
                if (TextUtils.isEmpty(question1)) {
                    ToastUtils.show(this, EMAIL_QUESTION, "您没有设置密保");
                    return;
                }
                // Started for a result, so onActivityResult can close this menu once the flow
                // reports RESULT_OK.
                EmailQuestionActivity.startMe(this, EMAIL_QUESTION);
                break;
            case R.id.tv_call_service:
                // Dials the same R.string.service_phone value highlighted in bindData.
                AppTools.callPhone(this, getResources().getString(R.string.service_phone));
                break;
        }
    }

    /**
     * Started with plain startActivity, so this menu hands no result back to whoever opened it.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, FindPayPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes the menu; any other result leaves it open to pick another route.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * Returns null; every check here runs locally against UserOperation.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
