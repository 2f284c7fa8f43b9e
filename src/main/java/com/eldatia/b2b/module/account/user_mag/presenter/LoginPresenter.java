/*
 * Runs two login flows, phone-only and phone plus password, then caches the returned user and
 * picks the next screen from its verify and verifyType values. In both flows, a successful
 * response first makes a SplashPresenter, built with the same view, load cached settings before
 * onLoginNotPwdEvent or onEvent runs. The typed phone and plain password are kept in fields so the
 * handlers can copy them into the user record and pass them to certification screens. The stored
 * context is cast to Activity to set results and finish, so it must be an Activity. onCreate
 * registers with EventBus, and onDestroy cancels pending requests and then unregisters.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.CertificationBuyerActivity;
import com.eldatia.b2b.module.account.user_mag.activity.CertificationWarehouseActivity;
import com.eldatia.b2b.module.account.user_mag.activity.CertificationWholesalersActivity;
import com.eldatia.b2b.module.account.user_mag.view.ILoginView;
import com.eldatia.b2b.module.category.activity.CategoryActivity;
import com.eldatia.b2b.module.common.presenter.SplashPresenter;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.identity_selection.activity.IdentitySelectionActivity;
import com.eldatia.b2b.module.partner_manager.activity.PartnerManagerActivity;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.UserDataBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class LoginPresenter extends BasePresenter<ILoginView> {
    private static final String GET_STORAGE_ID = "storageinfo";
    private static final String QUERY_BIND_STATE = "query_bind_state";
    private UserEntity userBean;
    private static final String TAG_LOGIN_ACTION = "tag_login_action";
    /**
     * When true, a response without a usable user still opens MainActivity with argument 4,
     * reports registration success, returns RESULT_OK and closes this screen.
     */
    boolean isCertification = false;

    private static final String GET_BASE_DATA = "get_base_data_login";
    /**
     * Plain-text password as typed, set only by the two-argument login; the phone-only flow reads
     * whatever it last held, which is null until a password login has run.
     */
    private String mPassword;
    private String mPhone;
    /**
     * Sent to EventManager.loginSuccess as the string "true" or "false".
     */
    public boolean isRefreshMainPage =true;//     是否刷新主页数据
    private SplashPresenter mPresenter;
    private static final String TAG_SETREADAGREEMENTEVENT = "tag_set_readagree";

    public LoginPresenter(Context context, ILoginView viewCallback) {
        super(context, viewCallback);
        // These assign this class's own private context and mViewCallback fields, declared below,
        // which hide the base-class fields of the same name; every method here reads these copies.
        this.context=context;
        this.mViewCallback=viewCallback;
        mPresenter = new SplashPresenter(context, viewCallback);
    }

    public void setCertification(boolean certification) {

        isCertification = certification;

    }

    public boolean isCheckPurchase = false;
    private Context context;
    private ILoginView mViewCallback;


    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        // Cancels requests bound to the context and those tagged TAG_LOGIN_ACTION before
        // unregistering, so no late response reaches a destroyed view.
        OkRestUtils.cancelRequestHandleByContext(context);
        RestUtils.cancelRequestHandleByTag(TAG_LOGIN_ACTION);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录
     *
     * @param phone 需要登录的手机号
     */
    public void login(String phone) {
        // mPhone is stored before validation, so a rejected number still replaces the previous
        // one.
        mPhone = phone;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(context, "请输入手机号码");
            return;
        }
        // Both validation failures return before the loading dialog is shown, so they need no hide
        // call.
        if (!Utils.isMobileNum(phone)) {
            ToastUtils.show(context, "请输入正确的手机号码");
            return;
        }
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);

        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.LOGIN_NOT_PWD, map,
                new GenericsCallback<UserDataBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        onLoginNotPwdErrorEvent(error);
                    }

                    @Override
                    public void onSuccess(UserDataBean response, int id) {
                        // Loads settings from a fixed config address before handing the response
                        // on; onEvent's flow uses B2bInterfaceValues.CON_HOST instead.
                        mPresenter.getCacheSetting("https://config.example/zos/b2bConfig.json");
                        onLoginNotPwdEvent(response);
                    }
                });

    }

    public void onLoginNotPwdEvent(UserDataBean dataBean) {
        mViewCallback.hideLoadingDialog();
        userBean = dataBean.getData();
        //保留本地已保存用户的账号信息
        UserEntity userInfo = UserOperation.getInstance().getUserInfo();
        // Locally saved account names replace the server's only when they are non-empty, while the
        // local experience flag is always copied over; for status "1" it is later forced to true
        // anyway.
        if (userInfo != null && userBean != null) {
            String sellerAccount = userInfo.getSellerAccount();
            String buyerAccount = userInfo.getBuyerAccount();
            boolean experience = userInfo.isExperience();
            if (!TextUtils.isEmpty(buyerAccount)) userBean.setBuyerAccount(buyerAccount);
            if (!TextUtils.isEmpty(sellerAccount))
                userBean.setSellerAccount(sellerAccount);
            userBean.setExperience(experience);
        }
        // This flow checks the status on the user entity, while onEvent checks it on the response.
        // For example, status "0" with isCertification false just returns after the dialog is
        // hidden.
        if (userBean == null || !"1".equals(userBean.getStatus())) {
            if (isCertification) {
                mViewCallback.showToast(dataBean.getMessage());
                MainActivity.startMe(context, 4);
                EventManager.registSuccess("success");
                ((Activity) context).setResult(Activity.RESULT_OK);
                ((Activity) context).finish();
            }

            return;
        }

        userBean.setPhone(mPhone);
        // In this flow mPassword may still be null or left over from an earlier password login.
        userBean.setPassword(mPassword);

        UserOperation.getInstance().onUpgrade();

        UserOperation.getInstance().setVersionCode();

        // Forces the experience flag on whatever value the merge above produced.
        userBean.setExperience(true);


        // Only verify 1 saves the user and fires the login event. Any other value opens a
        // certification screen without saving the user and finishes this screen: verifyType 2
        // opens the wholesaler screen, and every other type opens the warehouse screen.
        switch (userBean.getVerify()) {
            case 1://认证通过
                UserOperation.getInstance().setUserInfo(userBean);
                EventManager.loginSuccess(isRefreshMainPage + "");
                if (UserOperation.getInstance().isSeller()) {
                    mViewCallback.onLoginSuccess2();
                } else {
                    mViewCallback.onLoginSuccess();
                }
                break;
            default:
                if (userBean.getVerifyType() == 2) {
                    CertificationWholesalersActivity.startMe(this.context, mPhone, mPassword);
                } else {
                    CertificationWarehouseActivity.startMe(this.context, mPhone, mPassword);
                }
                ((Activity) context).finish();
                break;
        }
    }

    /**
     * Failures in the phone-only flow hide the dialog but show no message.
     */
    public void onLoginNotPwdErrorEvent(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
    }

    /**
     * 登录
     *
     * @param phone
     * @param password
     */
    public void login(String phone, String password) {
        // Trimming happens before the empty check, so an all-space account counts as empty; a null
        // phone would throw here. Unlike the phone-only flow, the account is not checked with
        // isMobileNum.
        phone = phone.trim();
        this.mPhone = phone;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(context, "请输入帐号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, "请输入密码");
            return;
        }
        mPassword = password;
        // The typed password stays in mPassword, and only the result of SecretUtils.md5 goes into
        // the request.
        password = SecretUtils.md5(password);
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);

        mViewCallback.showLoadingDialog();
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.LOGIN, map,
                new GenericsCallback<UserDataBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        onLoginErrorEvent(error);
                    }

                    @Override
                    public void onSuccess(UserDataBean response, int id) {
                        mPresenter.getCacheSetting(B2bInterfaceValues.CON_HOST);
                        onEvent(response);
                    }
                });
    }


    public void onEvent(UserDataBean dataBean) {
        userBean = dataBean.getData();
        mViewCallback.hideLoadingDialog();
        if (userBean == null || !"1".equals(dataBean.getStatus())) {
            // The server message is shown for any failure, not only in certification mode.
            mViewCallback.showToast(dataBean.getMessage());
            if (isCertification) {
                MainActivity.startMe(context, 4);
                EventManager.registSuccess("success");
                ((Activity) context).setResult(Activity.RESULT_OK);
                ((Activity) context).finish();
            }
            return;
        }

        userBean.setPhone(mPhone);
        userBean.setPassword(mPassword);
        // Sets account type 1; the phone-only flow leaves the account type as the server sent it.
        userBean.setAccountType(1);

        UserOperation.getInstance().onUpgrade();

        UserOperation.getInstance().setVersionCode();

        // The user is saved before the partner check, so every branch below finds it stored; the
        // verify 1 and verifyType 0 branches save it again.
        UserOperation.getInstance().setUserInfo(userBean);

        // Partners go to PartnerManagerActivity without the login event and without finishing this
        // screen.
        if (UserOperation.isPartner()) {
            PartnerManagerActivity.startMe(context, PartnerManagerActivity.PARTNER_TYPE_1);
        } else {
            switch (userBean.getVerify()) {
                case 1://认证通过
                    UserOperation.getInstance().setUserInfo(userBean);
                    EventManager.loginSuccess(isRefreshMainPage + "");
                    
                    if (UserOperation.getInstance().isSeller()) {
                        mViewCallback.onLoginSuccess2();
                    } else {
                        mViewCallback.onLoginSuccess();
                    }
                    break;
                default:
                    // verifyType 0 opens identity selection with argument 2, 2 opens
                    // CategoryActivity with argument 0, and any other type opens buyer
                    // certification with the phone and plain password; all three then finish this
                    // screen.
                    if (userBean.getVerifyType() == 0) { //身份未选择
                        //跳转身份选择
                        UserOperation.getInstance().setUserInfo(userBean);
                        IdentitySelectionActivity.startMe(this.context, 2);

                    } else if (userBean.getVerifyType() == 2) {//批发商
                        CategoryActivity.startMe(this.context, 0);
                    } else {//客户
                        CertificationBuyerActivity.startMe(this.context, mPhone, mPassword);
                    }
                    ((Activity) context).finish();
                    break;
            }
        }
    }

    public void onLoginErrorEvent(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        // A null error only hides the dialog.
        if (errorEntity != null) {
            mViewCallback.showToast(errorEntity.getMessage());
        }
    }


    /**
     * Starts an activity by its fully qualified class name in this context's package and then
     * finishes the current screen.
     */
    public void gotoActivity(String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        context.startActivity(intent);
        ((Activity) context).finish();
    }


    public void setIsCheckPurchase(boolean isChecked) {
        isCheckPurchase = isChecked;
    }
}
