/*
 * Asks for privacy consent and reports the answer to whichever activity launched it with
 * startActivityForResult. Agreeing stores the flag through ConfigOperation and returns RESULT_OK.
 * Disagreeing or pressing back finishes without setResult, so the caller gets RESULT_CANCELED and
 * the stored flag stays as it was.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.module.account.user_mag.presenter.PrivacyPermissionPresenter;
import com.eldatia.b2b.module.account.user_mag.view.IPrivacyPermissionView;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;

/**
 * 隐私政策：首次启动时闪屏打开它，“同意”记下后回到闪屏继续启动，“不同意”或返回则不再启动
 */
public class PrivacyPermissionActivity extends BasicActivity implements IPrivacyPermissionView, View.OnClickListener {

    private PrivacyPermissionPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_privacy_permission);
    }

    @Override
    public void initView() {
        setTitle("隐私政策");
    }

    @Override
    public void bindData() {

    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        findViewById(R.id.tv_disagree).setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Creates the presenter on the first call and returns that same instance on later calls.
        if (mPresenter == null) {
            mPresenter = new PrivacyPermissionPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_privacy_policy:
                ShowHtml5Activity.startMe(this, "隐私政策", H5Interface.PRIVACY_POLICY);
                break;
            case R.id.tv_agree:
                // The flag is saved before the result is set and the screen finishes, so it is
                // already stored when the caller handles RESULT_OK.
                ConfigOperation.getInstance().setAgreePrivacyPolicy(true);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_disagree:
                // There is no setResult call here, so the caller receives RESULT_CANCELED.
                finish();
                break;
        }
    }

    /**
     * Takes an Activity rather than a Context because the answer comes back through the caller's
     * onActivityResult under requestCode.
     */
    public static void startMe(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, PrivacyPermissionActivity.class), requestCode);
    }
}
