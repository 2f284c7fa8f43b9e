/*
 * The static starters set the mode before the screen exists: the isBack extra, a cleared task, and
 * the static sLoginBroadcastBean. That bean is set only by the bean starter and cleared on a login
 * success, on back and by the clear-stack starter. Login itself goes through LoginPresenter. A
 * buyer success calls onLoginSuccess and a wholesaler success calls onLoginSuccess2; both set the
 * push alias and tag first. The phone field is filled from the stored user in bindData and, on
 * resume, from MallApplication.registerPhone, which is used once.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.MallApplication;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.ActivityManager;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.databases.business.UserPurchaseOperation;
import com.eldatia.b2b.model.LoginBroadcastBean;
import com.eldatia.b2b.module.account.user_mag.presenter.LoginPresenter;
import com.eldatia.b2b.module.account.user_mag.view.ILoginView;
import com.eldatia.b2b.module.category.activity.CategoryActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.home.activity.BuyerHomeActivity;
import com.eldatia.b2b.module.identity_selection.activity.IdentitySelectionActivity;
import com.eldatia.b2b.receiver.JpushTagControler;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.user_entity.UserEntity;

/**
 * 登录
 * <p>
 * Phone and password login on {@link LoginPresenter}. Opened from a screen that needs a login
 * (isBack true, the default) it goes back there after the login and posts the caller's
 * LoginBroadcastBean; opened as the first screen (splash, logout, expired login: isBack false or
 * a cleared stack) it goes on to the home of the account: buyer home (with the store on top when
 * bound) or the wholesaler home. Partner-only accounts are sent on by the presenter itself.
 */
public class LoginActivity extends BasicActivity implements ILoginView {

    /**
     * A missing extra reads as true, the same as startMe with no flag.
     */
    private static final String EXTRA_IS_BACK = "is_back";

    /**
     * The caller's bean holds views, so it can't travel in the intent: it waits here until the
     * login succeeds or the screen is left.
     */
    private static LoginBroadcastBean sLoginBroadcastBean;

    private EditText mEtPhone;
    private EditText mEtPassword;
    private ImageView mIvClearPhone;
    private ImageView mIvShowPassword;
    private Button mBtnLogin;
    private TextView mTvForget;
    private TextView mTvRegister;
    private TextView mTvExperience;
    private TextView mTvProtocol;
    private ImageView mBack;

    private LoginPresenter mPresenter;
    /**
     * true: back to the screen that asked for the login; false: on to the account's home
     */
    private boolean isBack = true;
    /**
     * Starts masked; each tap on the eye icon flips it.
     */
    private boolean isShowPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_login);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // Read before initView, which uses it to show or hide the back button.
        isBack = intent.getBooleanExtra(EXTRA_IS_BACK, true);
    }

    @Override
    public void initView() {
        mBack = Utils.findViewById(this, R.id.back);
        mEtPhone = Utils.findViewById(this, R.id.et_phone);
        mEtPassword = Utils.findViewById(this, R.id.et_password);
        mIvClearPhone = Utils.findViewById(this, R.id.iv_clear_phone);
        mIvShowPassword = Utils.findViewById(this, R.id.iv_show_password);
        mBtnLogin = Utils.findViewById(this, R.id.btn_login);
        mTvForget = Utils.findViewById(this, R.id.tv_forget_password);
        mTvRegister = Utils.findViewById(this, R.id.tv_register);
        mTvExperience = Utils.findViewById(this, R.id.tv_experience);
        mTvProtocol = Utils.findViewById(this, R.id.tv_protocol);
        // 没有可返回的页面时不显示返回
        mBack.setVisibility(isBack ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void bindData() {
        // 退出登录后只保留了手机号，这里带出来
        String phone = UserOperation.getInstance().getUserPhone();
        // With no stored phone the field keeps the text the layout gives it.
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
            moveEdit(mEtPhone, phone);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // H5 注册完成后由 JS 桥留下的手机号
        if (!TextUtils.isEmpty(MallApplication.registerPhone)) {
            // registerPhone is set to null afterwards, so a later resume won't overwrite what the
            // user has typed. The password field is emptied along with the new phone.
            mEtPhone.setText(MallApplication.registerPhone);
            moveEdit(mEtPhone, MallApplication.registerPhone);
            mEtPassword.setText("");
            MallApplication.registerPhone = null;
        }
    }

    @Override
    public void setListener() {
        mBtnLogin.setOnClickListener(this);
        mIvClearPhone.setOnClickListener(this);
        mIvShowPassword.setOnClickListener(this);
        mTvForget.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvExperience.setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new LoginPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_login:
                hideSoftKey();
                // Phone and password are passed as typed, without trimming.
                mPresenter.login(mEtPhone.getText().toString(), mEtPassword.getText().toString());
                break;
            case R.id.iv_clear_phone:
                mEtPhone.setText("");
                break;
            case R.id.iv_show_password:
                // Switches between plain and masked text, then puts the cursor back at the end:
                // with 8 characters typed it goes to position 8.
                isShowPassword = !isShowPassword;
                mEtPassword.setTransformationMethod(isShowPassword
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                mEtPassword.setSelection(mEtPassword.getText().length());
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetLoginPasswordActivity.class));
                break;
            case R.id.tv_register:
                IdentitySelectionActivity.startMe(this, 1);
                break;
            case R.id.tv_experience://免费体验：先选行业，再选买家端或卖家端
                CategoryActivity.startMe(this, 1);
                break;
            case R.id.tv_protocol:
                ShowHtml5Activity.startMe(this, "用户协议", H5Interface.USER_PROTOCAL_REGIST);
                break;
        }
    }

    /**
     * 买家登录成功
     */
    @Override
    public void onLoginSuccess() {
        JpushTagControler.getInstance().setAliasAndTag(this, UserOperation.getInstance().getUserId(), UserOperation.getInstance().getUserPhone());
        if (isBack) {
            sendLoginBroadcast();
            // 有 className 时转到登录前要去的页面
            startActivity();
            return;
        }
        // Not going back, so a waiting caller bean is dropped unsent.
        sLoginBroadcastBean = null;
        Intent home = new Intent(this, BuyerHomeActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task, so the home screen becomes its root and back
        // from it does not return here.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // startActivities puts the last intent on top, so a bound account sees MainActivity, with
        // buyer home beneath it as the target of back.
        if (UserOperation.getInstance().hasBind()) {
            startActivities(new Intent[]{home, new Intent(this, MainActivity.class)});
        } else {
            startActivity(home);
        }
        finish();
    }

    /**
     * 批发商登录成功
     */
    @Override
    public void onLoginSuccess2() {
        JpushTagControler.getInstance().setAliasAndTag(this, UserOperation.getInstance().getUserId(), UserOperation.getInstance().getUserPhone());
        // Wholesaler logins always go to their own home, whatever isBack says, so any waiting bean
        // is dropped.
        sLoginBroadcastBean = null;
        Intent intent = new Intent(this, WholesalerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Replaces the default transition for this switch with the fade animations.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_scale_out);
        finish();
    }

    private void sendLoginBroadcast() {
        // The static is cleared before the bean is posted, so a bean is sent at most once.
        LoginBroadcastBean bean = sLoginBroadcastBean;
        sLoginBroadcastBean = null;
        if (bean != null) {
            EventManager.sendNotLoginInBroadcast(bean);
        }
    }

    @Override
    public void onBackPressed() {
        sLoginBroadcastBean = null;
        // On a first screen, back also calls clearAllActivity before the normal back handling.
        if (!isBack) {
            // 首个页面：返回即退出
            ActivityManager.getInstance().clearAllActivity();
        }
        super.onBackPressed();
    }

    // ---------------------------------------------------启动LoginActivity方法----------------------------------------------------------

    /**
     * @param isBack 登录后是否回到原页面，默认回到原页面；false 时登录后进入对应的首页
     */
    public static void startMe(Context context, boolean... isBack) {
        Intent intent = new Intent(context, LoginActivity.class);
        // With no flag the value is true, and only the first flag counts: startMe(ctx) gives true,
        // startMe(ctx, false) and startMe(ctx, false, true) both give false.
        intent.putExtra(EXTRA_IS_BACK, isBack.length == 0 || isBack[0]);
        context.startActivity(intent);
    }

    /**
     * 登录成功后把 loginBroadcastBean 发给登录前的页面
     */
    public static void startMe(Context context, LoginBroadcastBean loginBroadcastBean) {
        // Stored before the screen starts because the intent carries only isBack; a second call
        // before the login replaces the first bean.
        sLoginBroadcastBean = loginBroadcastBean;
        startMe(context);
    }

    /**
     * 清空页面栈后登录，登录后进入对应的首页
     */
    public static void startMeClearStack(Context context) {
        // Drops a bean left by an earlier start, because this mode never posts one.
        sLoginBroadcastBean = null;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_IS_BACK, false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 清空页面栈和用户信息（只留手机号）后登录
     */
    public static void startMeClearStackAndUserInfo(Context context) {
        // The phone is read before onUpgrade and written back as a phone-only user, so bindData
        // can prefill it.
        String phone = UserOperation.getInstance().getUserPhone();
        UserOperation.getInstance().onUpgrade();
        UserEntity userEntity = new UserEntity();
        userEntity.setPhone(phone);
        UserOperation.getInstance().setUserInfo(userEntity);
        startMeClearStack(context);
    }

    /**
     * 盘高手账号改密码后：清空页面栈，带出该账号的手机号登录
     */
    public static void startMeClearStackFromPurchase(Context context) {
        // The phone comes from the purchase account store instead of the main user; the entity is
        // built before onUpgrade and stored after it, leaving a phone-only user.
        UserEntity userEntity = new UserEntity();
        userEntity.setPhone(UserPurchaseOperation.getInstance().getUserPhone());
        UserOperation.getInstance().onUpgrade();
        UserOperation.getInstance().setUserInfo(userEntity);
        startMeClearStack(context);
    }
}
