/*
 * Shows the account settings screen. It handles logout completion and new-version notices from the
 * presenter. After logout it removes the push tag and alias for the stored phone and keeps only
 * that phone in a fresh user record. It then opens the login screen with the back stack cleared.
 * The update dialog appears only while the isClicked flag is false.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.VersionUpdataDialog;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.presenter.LoginOutPersenter;
import com.eldatia.b2b.module.account.user_mag.view.ILoginOutView;
import com.eldatia.b2b.module.account.user_mag.view.ISettingView;
import com.eldatia.b2b.receiver.JpushTagControler;
import com.eldatia.b2b.utils.ColorStringBuilder;
import com.torsanix.model.common_entity.VersionBean;
import com.torsanix.model.user_entity.UserEntity;

public class SettingActivity extends BasicActivity implements ILoginOutView, ISettingView {
    LoginOutPersenter mPresenter;
    /**
     * Read from the "isFromBusiness" extra and defaults to false when the extra is missing.
     */
    private boolean isFromBusiness;
    /**
     * Gates the update dialog and starts true. onShowUpdateDialog resets it to true after each
     * call.
     */
    private boolean isClicked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_accountsetting);
    }

    @Override
    public void initView() {
        setTitle("设置");
    }

    @Override
    public void setListener() {
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        isFromBusiness = intent.getBooleanExtra("isFromBusiness", false);
    }

    @Override
    public void bindData() {
        setTitle("账号设置");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onUserData(UserEntity bean) {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void loginOutSuccess() {
        // Tag removal and the phone read both happen before onUpgrade. The saved phone is then
        // written back in a new UserEntity that holds only that number.
        JpushTagControler.getInstance().removeTagAndAlias(this, UserOperation.getInstance().getUserPhone());
        String userPhone = UserOperation.getInstance().getUserPhone();
        UserOperation.getInstance().onUpgrade();
        UserEntity userEntity = new UserEntity();
        userEntity.setPhone(userPhone);
        UserOperation.getInstance().setUserInfo(userEntity);
        // The back stack is cleared, so back does not return to settings after logout.
        LoginActivity.startMeClearStack(this);
    }

    @Override
    public void onShowUpdateDialog(final VersionBean.VersionInfo versionBean) {
        ColorStringBuilder builder = new ColorStringBuilder();
        builder.append("new  ", getResources().getColor(R.color.c_f75b47));
        builder.append("有新版本可用", getResources().getColor(R.color.text_1));
        // The dialog is shown only when the flag is false. Resetting it afterwards means a second
        // notice is suppressed until something clears the flag again.
        if (!isClicked) {
            VersionUpdataDialog dialog = new VersionUpdataDialog(this, versionBean);
            dialog.setOwnerActivity(this);
            dialog.show();
        }
        isClicked = true;
    }

    /**
     * The flag is stored under the same "isFromBusiness" key that getDataFromIntent reads.
     */
    public static void startMe(Context context, boolean isFromBusiness) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("isFromBusiness", isFromBusiness);
        context.startActivity(intent);
    }
}
