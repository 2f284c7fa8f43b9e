/*
 * Account-security screen that, while a user is logged in, sends each tapped row to its flow:
 * verification-code screens chosen by an integer mode, pay-password or secret-question screens,
 * personal info, account cancellation, or a customer-service call dialog. Which pay-password rows
 * are visible follows the stored flag in UserOperation. That flag is re-read on every onResume and
 * again after onUserData merges fresh server data into the cached user. Logout first asks for
 * confirmation in a TipDialog, then calls LoginOutPersenter, whose success callback
 * loginOutSuccess resets the stored user to just the phone number and leaves this screen. Both
 * startMe and onClick send a logged-out user to LoginActivity instead.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.ActivityManager;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.common.account.activity.AccountCancellationActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.dialog.CallPhoneDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.login_password_mag.activity.ChangeEncryptedOneActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.ChangePayPasswordOneActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.ValidataCodeActivity;
import com.eldatia.b2b.module.account.user_mag.presenter.LoginOutPersenter;
import com.eldatia.b2b.module.account.user_mag.view.ILoginOutView;
import com.eldatia.b2b.module.home.activity.BuyerHomeActivity;
import com.torsanix.model.common_entity.RecordEntity;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.AppTools;

/**
 * # 账号安全设置页面
 */
public class AccountSafeActivity extends BasicActivity implements ILoginOutView {

    private TextView mTvChangeLoginPasswrd;
    private TextView mTvSetPayPassword;
    private TextView mTvFindPayPassword;
    private LinearLayout mLinearEncryptedQuestion;
    private TextView mTvChangePhone;
    private TextView mTvEmailState;
    private LinearLayout mLlEmail;
    private TextView mTvEmailSetting;
    private Button mBnExit;
    private TextView tvLoginOut;
    private TextView tvAccountInfo;
    private TextView mTvChangePayPassword;
    private TextView mTvEncryptedStatus;
    private View tv_account_cancellation;

    /**
     * Created lazily in getPresenter and reused afterwards; the logout confirm handler in onClick
     * calls loginOut directly on this field.
     */
    LoginOutPersenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_account_safe);
    }

    @Override
    public void initView() {
        // Every field looked up here is dereferenced later by setListener and judgeViewVisible, so
        // these lookups must run before either of them.
        mTvChangeLoginPasswrd = (TextView) findViewById(R.id.tv_change_login_password);
        mTvSetPayPassword = (TextView) findViewById(R.id.tv_set_pay_password);
        mTvFindPayPassword = (TextView) findViewById(R.id.tv_find_pay_password);
        mTvChangePhone = (TextView) findViewById(R.id.tv_change_phone);
        mTvEmailState = (TextView) findViewById(R.id.tv_email_state);
        mLinearEncryptedQuestion = (LinearLayout) findViewById(R.id.linear_set_encrypted_question);
        mLlEmail = (LinearLayout) findViewById(R.id.linear_email);
        mTvEmailSetting = (TextView) findViewById(R.id.tv_email_setting);
        mBnExit = (Button) findViewById(R.id.btn_commit);
        tvLoginOut = (TextView) findViewById(R.id.tv_login_out);
        tvAccountInfo = (TextView) findViewById(R.id.tv_account_info);
        mTvChangePayPassword = (TextView) findViewById(R.id.tv_change_pay_password);
        mTvEncryptedStatus = (TextView) findViewById(R.id.tv_encrypted_status);
        tv_account_cancellation = findViewById(R.id.tv_account_cancellation);
    }

    @Override
    protected void onResume() {
        // Closes the screen when the session ended while it was in the background; the stored
        // pay-password flag is then re-applied to the rows.
        if(!UserOperation.getInstance().isUserLogin()){
            finish();
        }
        judgeViewVisible();
        super.onResume();
    }

    /**
     * Switches the pay-password rows on the stored flag: "0" shows only Set, and "1" hides Set and
     * shows Find and Change. Any other value, including null, leaves the current visibility as it
     * was.
     */
    private void judgeViewVisible(){
        String setPayPassword = UserOperation.getInstance().getSetPayPassword();
        if ("0".equals(setPayPassword)){//0未设置 1是设置
            mTvSetPayPassword.setVisibility(View.VISIBLE);
            mTvFindPayPassword.setVisibility(View.GONE);
            mTvChangePayPassword.setVisibility(View.GONE);
        } else if("1".equals(setPayPassword)){
            mTvSetPayPassword.setVisibility(View.GONE);
            mTvFindPayPassword.setVisibility(View.VISIBLE);
            mTvChangePayPassword.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindData() {
        setTitle("帐号管理");
    }

    @Override
    public void setListener() {
        // All listeners are this activity, so onClick dispatches on view id; btn_commit and
        // tv_email_setting have no case there and reach default.
        mTvChangeLoginPasswrd.setOnClickListener(this);
        mTvFindPayPassword.setOnClickListener(this);
        mTvSetPayPassword.setOnClickListener(this);
        mTvChangePhone.setOnClickListener(this);
        mLinearEncryptedQuestion.setOnClickListener(this);
        mLlEmail.setOnClickListener(this);
        mTvEmailSetting.setOnClickListener(this);
        mBnExit.setOnClickListener(this);
        mTvChangePayPassword.setOnClickListener(this);
        tvLoginOut.setOnClickListener(this);
        tvAccountInfo.setOnClickListener(this);
        tv_account_cancellation.setOnClickListener(this);

    }

    @Override
    public BasePresenter getPresenter() {
        if(mPresenter==null){
            mPresenter = new LoginOutPersenter(this,this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        // Checked before any row is handled, so an expired session opens login instead of any
        // flow.
        if (!UserOperation.getInstance().isUserLogin()) {
            LoginActivity.startMe(this);
            return;
        }
        // The integer passed to ValidataCodeActivity.startMe selects which verification flow it
        // runs; this class passes 1, 2 and 3 from rows here, and 4 and 5 from hasNotBindCard and
        // hasBindCard.
        switch (view.getId()) {
            case R.id.tv_change_login_password:
                ValidataCodeActivity.startMe(AccountSafeActivity.this, 1);//修改登录密码
                break;
            case R.id.tv_set_pay_password:
                ValidataCodeActivity.startMe(AccountSafeActivity.this, 2);//设置支付密码
                break;
            case R.id.tv_find_pay_password:
                showDialog();//联系客服找回支付密码
                break;
            case R.id.tv_change_phone:
                ValidataCodeActivity.startMe(AccountSafeActivity.this, 3);//更改绑定手机
                break;
            case R.id.linear_set_encrypted_question:
                // Secret-question and email setup both need an existing pay password;
                // checkPayPassword returns true after showing its prompt, which stops this case.
                if(checkPayPassword())return;
                UserEntity.SecretQuestion secretQuestion = UserOperation.getInstance().getSecretQuestion();
                // A missing question, or one whose id is empty, counts as unset and opens the set
                // flow with mode 3 and an empty extra argument; otherwise the change flow opens.
                if(secretQuestion==null||TextUtils.isEmpty(secretQuestion.getQuestionId())){
                    ChangePayPasswordOneActivity.startMe(this,3,"");//设置密保问题
                }else{
                    ChangeEncryptedOneActivity.startMe(this);//修改密保问题
                }
                break;
            case R.id.linear_email:
                if(checkPayPassword())return;
                ChangePayPasswordOneActivity.startMe(this,8);//邮箱验证码
                break;
            case R.id.tv_change_pay_password:
                // The Change row does not open an in-app flow; it shows the same customer-service
                // dialog as the Find row.
                showDialog();
                break;
            case R.id.tv_login_out:
                //退出登录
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
                        // Records an event, then asks the presenter to log out the current user
                        // id; the screen changes only once the presenter calls loginOutSuccess.
                        EventManager.record(RecordEntity.RecordEvent.generateEnterEvent("2", ""));
                        cancelDialog.dismiss();
                        mPresenter.loginOut(UserOperation.getInstance().getUserId());
                    }
                }).show();

                break;
            case R.id.tv_account_info:
                //个人信息
                MyInfoActivity.startMe(this);
                break;
            case R.id.tv_account_cancellation:
                AccountCancellationActivity.start(this);
                break;

            default:
                break;
        }
    }


    /**
     * Returns true and shows a prompt when the stored flag is "0"; the prompt's right button opens
     * ValidataCodeActivity in mode 2, the same flow as the Set row. Any other value, including
     * null, returns false so the caller continues.
     */
    private boolean checkPayPassword() {
        if("0".equals(UserOperation.getInstance().getSetPayPassword())){
            final TipDialog dialog = new TipDialog(this);
            dialog.setMessage("设置密保需要输入支付提现密码，请先设置支付提现密码");
            dialog.setLeftBtnText("取消");
            dialog.setRightBtnText("去设置");
            dialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ValidataCodeActivity.startMe(AccountSafeActivity.this, 2);
                }
            });
            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * Checks login before launching, so the screen is only entered with a session; otherwise login
     * is opened.
     */
    public static void startMe(Context context) {
        if (UserOperation.getInstance().isUserLogin()) {
            context.startActivity(new Intent(context,AccountSafeActivity.class));
        }else {
            LoginActivity.startMe(context);
        }
    }

    @Override
    public void loginOutSuccess() {
        // The phone is read before onUpgrade and then saved into an otherwise empty UserEntity, so
        // after logout the stored user holds only that phone.
        String userPhone = UserOperation.getInstance().getUserPhone();
        UserOperation.getInstance().onUpgrade();
        UserEntity entity = new UserEntity();
        entity.setPhone(userPhone);
        UserOperation.getInstance().setUserInfo(entity);
        clearTheme();
        // Opens the buyer home screen in mode 2 only when ActivityManager does not report it as
        // the last activity, so no second copy is stacked; this screen finishes either way.
        if (!ActivityManager.getInstance().lastIsThisActivity(BuyerHomeActivity.class.getSimpleName())) {
            BuyerHomeActivity.startMe(this, 2);
        }
        finish();
    }

    @Override
    public void onUserData(UserEntity bean) {
        // Copies only the pay-password flag, email and secret question from the server bean into
        // the cached user, or into a new one when none is stored, so other stored fields keep
        // their values. judgeViewVisible then applies the new flag.
        UserEntity userInfo = UserOperation.getInstance().getUserInfo();
        if(userInfo==null){
            userInfo =new UserEntity();
        }
        userInfo.setSetPayPassword(bean.getSetPayPassword());
        userInfo.setEmail(bean.getEmail());
        userInfo.setSecretQuestion(bean.getSecretQuestion());
        UserOperation.getInstance().setUserInfo(userInfo);
        judgeViewVisible();
    }

    public void hasBindCard(){
        ValidataCodeActivity.startMe(AccountSafeActivity.this, 5);
    }

    public void hasNotBindCard(){
        // Online recovery of the pay password needs a secret question or an email. When both are
        // empty, a dialog that cannot be cancelled offers a customer-service call; otherwise
        // verification mode 4 starts.
        if(TextUtils.isEmpty(UserOperation.getInstance().getSecretQuestion().getQuestion())&&TextUtils.isEmpty(UserOperation.getInstance().getEmail())){
            final BaseDialog dialog = new BaseDialog(this);
            TextView view =new TextView(this);
            dialog.setRightBtnText("马上联系");
            view.setText("由于未设置密保邮箱或密保问题，账户安全级别低，无法在线找回支付提现密码，请联系客服找回");
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            dialog.setContent(view);
            dialog.setLeftBtnText("暂不联系");
            dialog.setTitleText("提示");
            dialog.setCancelable(false);
            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppTools.callPhone(AccountSafeActivity.this,"4000000000");
                    dialog.dismiss();
                }
            });
            dialog.show();
        }else{
            ValidataCodeActivity.startMe(AccountSafeActivity.this, 4);
        }

    }

    /**
     * Shared by the Find and Change rows; the call callback dials the fixed number written here
     * rather than the phone argument it receives, then dismisses the dialog.
     */
    private void showDialog() {
        final CallPhoneDialog dialog = new CallPhoneDialog(this);
        dialog.setSingleBtnText("好的");
        dialog.setSingleBtnTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.setOnCallPhoneListener(new CallPhoneDialog.CallPhoneListener() {
            @Override
            public void onCallPhone(String phone) {
                AppTools.callPhone(AccountSafeActivity.this,"4000000000");
                dialog.dismiss();
            }
        });
        dialog.show();

    }

}
