/*
 * Shows the result of a free-trial application and signs the user in from it. startMe passes the
 * phone and password. bindData fills the remark text and asks FreeExperienceResultPresenter for
 * the result, and onResultData renders the account, service and application date. Both the login
 * button and the back key use a LoginPresenter set up for certification. When login succeeds,
 * onLoginSuccess2 replaces the whole task with the wholesaler home screen and registers push tags
 * for the user.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.presenter.FreeExperienceResultPresenter;
import com.eldatia.b2b.module.account.user_mag.presenter.LoginPresenter;
import com.eldatia.b2b.module.account.user_mag.view.IFreeResultView;
import com.eldatia.b2b.module.account.user_mag.view.ILoginView;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.receiver.JpushTagControler;
import com.torsanix.model.common_entity.FreeExperienceResultData;
import com.torsanix.utils.ext.StringUtils;

/**
 * Description: activity申请结果 <br>
 */

public class FreeExperienceResultActivity extends BasicActivity implements IFreeResultView, ILoginView {
    private TextView mTvAccount;
    private TextView mTvMonth;
    private TextView mTvTime;
    private Button mBtnLogin;
    private String phone;
    /**
     * Both presenters are created together in getPresenter. The login presenter is released in
     * onDestroy.
     */
    private FreeExperienceResultPresenter mPresenter;
    private TextView mTvRemark;
    private String pwd;
    private LoginPresenter mLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_freeexperience_result);
    }

    /**
     * @param phone   账号
     */
    public static void startMe(Context context, String phone, String pwd) {
        Intent intent = new Intent(context, FreeExperienceResultActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        context.startActivity(intent);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        phone = intent.getStringExtra("phone");
        pwd = intent.getStringExtra("pwd");
    }

    @Override
    public void initView() {
        setTitle("申请结果");
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mTvAccount = (TextView) findViewById(R.id.tv_account);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvMonth = (TextView) findViewById(R.id.tv_freemonth);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
    }

    @Override
    public void bindData() {
        CacheConfigOperation operation = new CacheConfigOperation();
        // Prefers the remark text stored in the cached config and renders it as HTML. If no cached
        // remark exists, it falls back to a bundled string resource, also rendered as HTML.
        if (operation.getCertificationRemark() != null) {
            mTvRemark.setText(Html.fromHtml(operation.getCertificationRemark().getWholesalePaySuccess()));
        } else {

            mTvRemark.setText(Html.fromHtml(getResources().getString(R.string.wholesaleremark)));
        }
        // Fetches the application result. reloadDataIfNetworkError repeats this same call after a
        // network error.
        mPresenter.getResult();
    }

    @Override
    public void setListener() {
        mBtnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_login://默认登录
                // Logs in directly only when both the phone and the password are present.
                // Otherwise it opens the normal login screen, so a missing password never produces
                // a login request.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                    LoginActivity.startMe(this, new boolean[]{false});
                } else {
                    mLoginPresenter.login(phone, pwd);
                }
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new FreeExperienceResultPresenter(this, this);
            // Created only inside this null check, alongside the main presenter. mLoginPresenter
            // is therefore null until getPresenter has run, and onClick, onBackPressed and
            // onDestroy all depend on that.
            mLoginPresenter = new LoginPresenter(this, this);
            // Flags this login as coming from the certification flow.
            mLoginPresenter.setCertification(true);
        }
        return mPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();
        mPresenter.getResult();
    }

    @Override
    public void onResultData(FreeExperienceResultData.FreeExperience data) {
        // Only the application date comes from the result data. The account is the phone this
        // screen was started with, and the service text is fixed.
        mTvAccount.setText("注册账号：" + phone);
        mTvMonth.setText("加盟批发商服务免费体验");
        mTvTime.setText("申请日期：" + data.getBeginDate());
    }

    @Override
    public void onBackPressed() {
        // Without a password, the back key goes to the main screen at index 4, reports
        // registration success, and finishes. With a password, it logs in just as the login button
        // does, except that the phone is not checked for emptiness first.
        if (StringUtils.isEmpty(pwd)) {
            MainActivity.startMe(this, 4);
            EventManager.registSuccess("success");
            setResult(RESULT_OK);
            this.finish();
        } else {
            mLoginPresenter.login(phone, pwd);
        }

    }


    /**
     * Empty here. After a login from this screen, the navigation happens in onLoginSuccess2.
     */
    @Override
    public void onLoginSuccess() {

    }

    @Override
    protected void onDestroy() {
        // The login presenter is released before the base teardown.
        mLoginPresenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onLoginSuccess2() {
        Intent intent = new Intent(this, WholesalerActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity under this one, so back from the
        // wholesaler screen does not return to registration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Registers the push alias and tag using the user id and phone of the account that just
        // logged in.
        JpushTagControler.getInstance().setAliasAndTag(this, UserOperation.getInstance().getUserId(), UserOperation.getInstance().getUserPhone());
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_scale_out);
        setResult(RESULT_OK);
        super.close();
    }
}
