/*
 * Shows a settings screen with an about-us entry and with logout and account-cancellation entries,
 * which bindData shows only while a user is logged in. Clicks arrive through onClick, which opens
 * the about-us or cancellation screen. For logout it first asks for confirmation in a dialog, then
 * calls the presenter's loginOut with the current user id. When the presenter reports success
 * through loginOutSuccess, the activity posts a logout event and finishes. The other
 * IMainPersonView callbacks do nothing here.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.common.account.activity.AccountCancellationActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.user_mag.activity.AboutUsActivity;
import com.eldatia.b2b.module.home.presenter.MainPersonPresenter;
import com.eldatia.b2b.module.home.view.IMainPersonView;
import com.torsanix.model.home_entity.MainPersonBean;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;

import java.util.List;

/**
 * 设置界面：包括退出登录
 */
public class SettingNewActivity extends BasicActivity implements IMainPersonView {
    @BindView(R.id.tv_about_us)
    TextView tv_about_us;
    @BindView(R.id.login_out)
    TextView login_out;
    @BindView(R.id.clear_acount)
    TextView clear_acount;

    /**
     * Built lazily by getPresenter. The logout confirm handler uses it, so it must already exist
     * when the user confirms.
     */
    private MainPersonPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_setting_new);
    }

    @Override
    public void initView() {
        setTitle("设置");
    }

    @Override
    public void bindData() {
        //如果已经登录
        if (UserOperation.getInstance().isUserLogin()) {
            login_out.setVisibility(View.VISIBLE);
            clear_acount.setVisibility(View.VISIBLE);
        } else {
            login_out.setVisibility(View.GONE);
            clear_acount.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public BasePresenter getPresenter() {
        // Creates the presenter on the first call and keeps it in mPresenter for logOut to use.
        if (mPresenter == null) {
            mPresenter = new MainPersonPresenter(this, this);
        }
        return null;
    }

    @OnClick({R.id.tv_about_us, R.id.login_out,R.id.clear_acount})
    public void onClick(View view) {
        // Each case must match an id in the @OnClick list. A listed id with no case here does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_about_us:
                AboutUsActivity.startMe(this, false);
                break;
            case R.id.login_out:
                logOut();
                break;
                case R.id.clear_acount:
                    AccountCancellationActivity.start(this);
                break;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingNewActivity.class);
        context.startActivity(intent);
    }

    //退出登录
    private void logOut() {
        // A new dialog is built on each call. Cancel only dismisses it, while sure dismisses it
        // and then starts the logout request.
        final TipDialog cancelDialog = new TipDialog(this);
        cancelDialog.hideTitleText();
        cancelDialog.setMessage("确定退出登录？");
        cancelDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });

        cancelDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
                // The user id is read when the user confirms, not when the dialog was built.
                mPresenter.loginOut(UserOperation.getInstance().getUserId());
            }
        }).show();
    }

    /**
     * Empty callbacks required by IMainPersonView. This screen reacts only to the logout result.
     */
    @Override
    public void onMainPearsonDataFail() {

    }

    @Override
    public void onMainPersonData(MainPersonBean.MainPersonEntity mainPersonEntity) {

    }

    @Override
    public void getLogisticsInfoResult(List<LogisticsInfoBeanV2> logisticsInfoBeanList) {

    }

    @Override
    public void loginOutSuccess() {
        // Posts the logout event first, then closes this screen.
        EventManager.loginOut("");
        finish();
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }
}
