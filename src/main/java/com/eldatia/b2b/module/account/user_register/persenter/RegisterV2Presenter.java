/*
 * Drives a B2B app's registration and login screen. Each public method checks input, shows the
 * view's loading dialog, posts a JSON request through OkRestUtils and reports the result back
 * through IRegisterV2View callbacks. Several flows chain requests: checkPhone and checkShopStatus
 * fall through to getVerifyCode, requestHostByToken continues with getTokeninfo, requestBuyPrice
 * runs requestSalesman and then requestPayment, and commitInfo uploads pictures before
 * commitInfoForFree posts the seller registration. Three fields carry state between calls: the
 * seller-registration params, the mnemonic code from the last token lookup and a count of upload
 * callbacks. Successful logins and registrations write user data into the UserOperation singleton.
 */
package com.eldatia.b2b.module.account.user_register.persenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.CommonInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_register.view.IRegisterV2View;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.FileUploadUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.user_entity.BuyPriceBean;
import com.torsanix.model.user_entity.HostBean;
import com.torsanix.model.user_entity.RegistData;
import com.torsanix.model.user_entity.RegistStatusData;
import com.torsanix.model.user_entity.SalesmanBean;
import com.torsanix.model.user_entity.UserDataBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.callback.GenericsV2Callback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

/**
 * Each request callback hides the loading dialog that its starting method opened, except where it
 * hands over to the next request in a chain; that request's callbacks then hide it.
 */
public class RegisterV2Presenter extends BasePresenter<IRegisterV2View> {

    /**
     * commitInfo replaces this map with the caller's map, and upload callbacks then add the
     * returned picture entries to it. commitInfoForFree posts whatever it holds and reads "phone"
     * from it after success.
     */
    private Map<String, String> commitParams = new HashMap<>();
    /**
     * Stays null until requestHostByToken receives host data. It is returned by getMnemonicCode
     * and is not cleared when a later lookup fails.
     */
    private String mMnemonicCode;
    /**
     * Counts upload callbacks during the current commitInfo. It is reset to 0 on each commit, and
     * the registration posts once it equals the number of local pictures.
     */
    private int mUploadPicIndex = 0;

    public RegisterV2Presenter(Context context, IRegisterV2View viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 检测手机号码是否已注册，未注册则获取验证码
     */
    public void checkPhone(final String phone) {

        // When the phone turns out to be unregistered, the dialog stays open here, because
        // getVerifyCode runs next and hides it in its own callbacks.
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The Type tells the callback to parse the Result's data field as a Boolean.
        Type type = TypeUtils.getType(Boolean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.CHECK_PHONE, params, new GenericsTypeCallback<Boolean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<Boolean> response, int id) {
                // A missing body or data field ends quietly: the dialog is hidden, with no message
                // and no view callback.
                if (response == null || response.getData() == null) {
                    mViewCallback.hideLoadingDialog();
                    return;
                }
                // true means the number already exists, so no code is requested; false chains
                // straight to getVerifyCode with the same phone.
                if (response.getData()) {
                    mViewCallback.hideLoadingDialog();
                    mViewCallback.hasRegistered();
                } else {
                    getVerifyCode(phone);
                }
            }
        });
    }

    /**
     * Has the same shape as checkPhone but asks the join-status endpoint. A status marked
     * registered goes to the view as a whole object; otherwise a verification code is requested
     * for the phone, and that request hides the still-open dialog.
     */
    public void checkShopStatus(final String phone) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);

        Type type = TypeUtils.getType(RegistStatusData.RegistStatus.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.JOINSTATUS, params, new GenericsTypeCallback<RegistStatusData.RegistStatus>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<RegistStatusData.RegistStatus> response, int id) {
                if (response == null || response.getData() == null) {
                    mViewCallback.hideLoadingDialog();
                    return;
                }
                if (response.getData().isRegister()) {
                    mViewCallback.hideLoadingDialog();
                    mViewCallback.checkShopStatusResult(response.getData());
                } else {
                    getVerifyCode(phone);
                }

            }
        });
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(String phone) {
        // Hides the loading dialog in both outcomes, so callers can leave it showing. The server
        // message is toasted whatever the status. Only status "1" calls getVerifyCodeSuccess, and
        // getVerifyCodeFailed comes only from onError, so any other status reaches neither
        // callback.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.CODE, params, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.getVerifyCodeFailed();
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, response.getMessage());
                if ("1".equals(response.getStatus())) {
                    mViewCallback.getVerifyCodeSuccess();
                }
            }
        });
    }

    /**
     * 登录接口
     *
     * @param isAutoLogin 是否是自动登录
     */
    public void login(final String phone, final String password, final boolean isAutoLogin) {
        // Checks run in order: empty phone, phone format via Utils.isMobileNum, then empty
        // password. Each failure toasts and returns before any dialog or request.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(context, "请输入手机号码");
            return;
        }
        if (!Utils.isMobileNum(phone)) {
            ToastUtils.show(context, "请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, "请输入密码");
            return;
        }
        // Only the MD5 digest of the password is placed in the request.
        String finalPassword = SecretUtils.md5(password);
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", finalPassword);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.LOGIN, params, new GenericsCallback<UserDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                if (error != null)
                    mViewCallback.showToast(error.getMessage());
                // loginFailed fires only for auto-login; a manual attempt just shows the message.
                if (isAutoLogin)
                    mViewCallback.loginFailed();
            }

            @Override
            public void onSuccess(final UserDataBean response, int id) {
                final UserEntity user = response.getData();
                mViewCallback.hideLoadingDialog();
                // Success needs both a user object and user status "1". For example, data with
                // status "0" shows the response-level message and counts as a failed login.
                if (user == null || !"1".equals(user.getStatus())) {
                    mViewCallback.showToast(response.getMessage());
                    if (isAutoLogin)
                        mViewCallback.loginFailed();
                    return;
                }
                //保存用户数据
                user.setPhone(phone);
                user.setPassword(password);
                // Account type 1 marks this phone login; panGaoShouLogin stores 2.
                user.setAccountType(1);
                // Every successful login calls onUpgrade and setVersionCode before setUserInfo, in
                // the same order as panGaoShouLogin.
                UserOperation.getInstance().onUpgrade();
                UserOperation.getInstance().setVersionCode();
                UserOperation.getInstance().setUserInfo(user);
                // Auto-login is reported with no arguments, while a manual login hands the phone
                // and password back to the view.
                if (isAutoLogin) {
                    mViewCallback.loginSuccess();
                } else {
                    mViewCallback.loginSuccess(phone, password);
                }

            }
        });
    }

    /**
     * The caller builds the whole request map. On status "1", the view gets the phone from that
     * map (an empty string when the key is absent) together with the separately passed password.
     */
    public void commitBuyerInfo(final Map<String, String> params, final String password) {
        mViewCallback.showLoadingDialog();
        Type type = TypeUtils.getType(BaseEntity.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.BUYER_REGISTER, params, new GenericsTypeCallback<BaseEntity>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<BaseEntity> response, int id) {
                mViewCallback.hideLoadingDialog();
                if ("1".equals(response.getStatus())) {
                    mViewCallback.commitBuyerInfoSuccess(params.containsKey("phone") ? params.get("phone") : "", password);
                } else {
                    ToastUtils.show(context, response.getMessage());
                }
            }
        });
    }

    /**
     * 盘高手登录接口
     *
     * @param account  用户名
     * @param password 密码
     */
    public void panGaoShouLogin(final String account, String password, final boolean isAutoLogin) {
        // Only checks that the fields are empty; unlike login, it applies no mobile-number format
        // check to the account.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(context, "请输入您的账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, "请输入密码");
            return;
        }
        // The callback keeps this digest, not the raw password, on the stored user.
        final String finalPassword = SecretUtils.md5(password);
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("userName", account);
        params.put("password", finalPassword);
        OkRestUtils.postJson(context, CommonInterfaceValues.UserInterface.LOGIN, params, new GenericsCallback<UserDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                if (error != null)
                    mViewCallback.showToast(error.getMessage());
                if (isAutoLogin)
                    mViewCallback.loginFailed();
            }

            @Override
            public void onSuccess(UserDataBean response, int id) {
                //保存用户信息
                final UserEntity user = response.getData();
                mViewCallback.hideLoadingDialog();
                if (user == null || !"1".equals(user.getStatus())) {
                    // If a user object exists but its status isn't "1", its own message is shown;
                    // if the data is missing, the response message is shown instead.
                    mViewCallback.showToast(user != null ? user.getMessage() : response.getMessage());
                    if (isAutoLogin)
                        mViewCallback.loginFailed();
                    return;
                }
                // The account name goes into the phone field, with account type 2.
                user.setPhone(account);
                user.setPassword(finalPassword);
                user.setAccountType(2);
                UserOperation.getInstance().onUpgrade();
                UserOperation.getInstance().setVersionCode();
                UserOperation.getInstance().setUserInfo(user);
                // Unlike login, this path makes no loginSuccess callback; navigation depends on
                // the user's identity type.
                gotoCorrespondActivity(user);
            }
        });
    }

    /**
     * 跳转到相应的页面
     */
    private void gotoCorrespondActivity(final UserEntity userBean) {
        // Types 0 and 1 only toast. Type 2 opens the main activity by class name. Any other value
        // does nothing and leaves the user on this screen with the dialog already hidden.
        switch (userBean.getIdentityType()) {
            case 0:
                ToastUtils.show(context, "未知身份");
                break;
            case 1:
                ToastUtils.show(context, "未知身份");
                break;
            case 2:
                gotoActivity("com.eldatia.pangaosou.module.frame.activity.MainActivity");
                break;
        }


    }

    /**
     * Launches the activity by its class-name string, so a wrong name fails only at runtime, when
     * startActivity runs. The finish call casts context to Activity, so this presenter must be
     * built with an Activity context.
     */
    public void gotoActivity(String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        // CLEAR_TASK together with NEW_TASK makes the started activity the root of a fresh task,
        // so back-navigation cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Follows the same pattern as commitBuyerInfo but against the register endpoint. On status "1"
     * it passes the map's phone (or "") and the given password to registerPhoneSuccess.
     */
    public void registerPhone(final Map<String, String> params, final String password) {
        mViewCallback.showLoadingDialog();
        Type type = TypeUtils.getType(BaseEntity.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.REGISTER, params, new GenericsTypeCallback<BaseEntity>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<BaseEntity> response, int id) {
                mViewCallback.hideLoadingDialog();
                if ("1".equals(response.getStatus()))
                    mViewCallback.registerPhoneSuccess(params.containsKey("phone") ? params.get("phone") : "", password);
                else
                    ToastUtils.show(context, response.getMessage());
            }
        });
    }

    /**
     * Returns true unconditionally; requestHostByToken branches on it to decide whether to look up
     * the shop name.
     */
    public boolean isDthSAAS() {
        return true;
    }

    /**
     * Holds the mnemonic code from the most recent host lookup that returned data, or null if none
     * has yet.
     */
    public String getMnemonicCode(){
        return mMnemonicCode;
    }

    /**
     * 点击扫码后请求，通过扫码获取token
     */
    public void requestHostByToken(final String token) {
        mViewCallback.showLoadingDialog();
        Type type = TypeUtils.getType(HostBean.class);
        Map<String, String> params = new HashMap<>();
        // The scanned token is sent under the "password" key.
        params.put("password", token);
        OkRestUtils.postJson(context, CommonInterfaceValues.UserInterface.GET_TOKEN_HOST, params, new GenericsTypeCallback<HostBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
            }

            @Override
            public void onSuccess(Result<HostBean> response, int id) {
                mViewCallback.hideLoadingDialog();
                // There are three outcomes. If data is present, the mnemonic code is kept and the
                // flow continues. If there is no data and the code is "102", the message goes to
                // setTokenInfo. Any other non-empty message is toasted.
                if (response != null && response.getData() != null){
                    HostBean data = response.getData();
                    String mnemonicCode = data.getMnemonicCode();
                    mMnemonicCode = mnemonicCode;
                    //isDthSAAS时才向服务器查询商家名称
                    if (isDthSAAS()) {
                        // The dialog is already hidden at this point, and getTokeninfo does not
                        // show it again.
                        getTokeninfo(token);
                    } else {
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            mViewCallback.showToast(response.getMessage());
                        }
                    }
                } else if (response != null && "102".equalsIgnoreCase(response.getCode())) {
                    mViewCallback.setTokenInfo(response.getMessage());
                } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    mViewCallback.showToast(response.getMessage());
                }
            }
        });
    }

    /**
     * Posts the same token as "storagePassword" with verifyType "3". When data is missing it calls
     * setTokenInfo with an empty string; otherwise it passes the shop name.
     */
    public void getTokeninfo(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("storagePassword", token);
        params.put("verifyType", "3");

        Type type = TypeUtils.getType(RegistData.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.WHOLESALENAME, params, new GenericsTypeCallback<RegistData>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                if (error != null) {
                    mViewCallback.showToast(error.getMessage());
                }
            }

            @Override
            public void onSuccess(Result<RegistData> response, int id) {
                if (response == null || response.getData() == null) {
                    mViewCallback.setTokenInfo("");
                    return;
                }
                mViewCallback.setTokenInfo(response.getData().getShopName());
            }
        });
    }

    /**
     * 提交信息，先上传图片再提交数据
     */
    public void commitInfo(Map<String, String> commitParams, final Map<String, File> localPicMap) {
        // Adopts the caller's map itself, so upload results are written into that same map.
        this.commitParams = commitParams;
        mViewCallback.showLoadingDialog();
        if (!localPicMap.isEmpty()) {
            // Resetting the count here keeps callbacks from an earlier commit from counting toward
            // this one.
            mUploadPicIndex = 0;
            FileUploadUtils.getInstance().multipleFileUpload(context, localPicMap, new FileUploadUtils.MultipilCallback() {
                @Override
                public void onCallback(Map<String, String> resultMap) {
                    // Upload results are merged in by key, and an entry overwrites any existing
                    // value under the same key.
                    for (Map.Entry<String, String> entry : resultMap.entrySet()) {
                        RegisterV2Presenter.this.commitParams.put(entry.getKey(), entry.getValue());
                    }
                    // Each onCallback counts as one finished picture. With three local files, the
                    // third call triggers commitInfoForFree.
                    mUploadPicIndex++;
                    if (mUploadPicIndex == localPicMap.size()) {
                        commitInfoForFree();
                    }
                }

                @Override
                public void onError() {
                    // An upload error hides the dialog and stops the commit; the counter keeps its
                    // value until the next commitInfo resets it.
                    mViewCallback.hideLoadingDialog();
                    ToastUtils.show(context, "您当前网络较差，图片上传失败，请更换网络或重新提交");
                }
            });
        } else {
            // With no pictures, the params are posted at once.
            commitInfoForFree();
        }
    }

    /**
     * Posts the shared commitParams to the seller-register endpoint and closes the dialog that
     * commitInfo opened. On status "1" it saves the map's phone in UserOperation before notifying
     * the view.
     */
    private void commitInfoForFree() {
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.SELLER_REGISTER, commitParams, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                if ("1".equals(response.getStatus())) {
                    String phone = commitParams.get("phone");
                    UserOperation.getInstance().setPhone(phone);
                    mViewCallback.sellerRegisterSuccess();
                } else {
                    ToastUtils.show(context, response.getMessage());
                }
            }
        });
    }

    /**
     * 请求进货价，先去申请业务员，然后请求
     */
    public void requestBuyPrice(final String phone, String salesman, final String industryId, final String pwd) {
        // Only delegates; the dialog is handled by requestSalesman.
        requestSalesman(phone, salesman, industryId, pwd);
    }

    /**
     * 申请业务员
     */
    public void requestSalesman(final String phone, final String salesman, final String industryId, final String pwd) {
        // Sends only the phone; salesman and pwd are carried on to requestPayment.
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        Type type = TypeUtils.getType(SalesmanBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.GET_SALESMAN, params, new GenericsTypeCallback<SalesmanBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    mViewCallback.showToast(error.getMessage());
                }
                // Every error calls showBuyPriceFail and then onNetworkError.
                mViewCallback.showBuyPriceFail();
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(Result<SalesmanBean> response, int id) {
                mViewCallback.hideLoadingDialog();
                // A null response returns with no message, the dialog already hidden.
                if (response == null) {
                    return;
                }
                if (response.getData() == null) {
                    mViewCallback.showToast(response.getMessage());
                    return;
                }
                SalesmanBean salesmanBean = response.getData();
                // The dialog was hidden just above, and requestPayment shows it again for the
                // second request.
                requestPayment(phone, salesman, industryId, pwd, salesmanBean);
            }
        });
    }

    /**
     * 请求进货价
     */
    public void requestPayment(final String phone, String salesman, final String industryId, final String pwd, final SalesmanBean salesmanBean) {
        // Sends the caller's salesman string, not the value inside salesmanBean; that bean's value
        // is only copied into the result.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("salesman", salesman);
        mViewCallback.showLoadingDialog();
        Type type = TypeUtils.getType(BuyPriceBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.GET_BUY_PRICE, params, new GenericsTypeCallback<BuyPriceBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    mViewCallback.showToast(error.getMessage());
                }
                mViewCallback.showBuyPriceFail();
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(Result<BuyPriceBean> response, int id) {
                mViewCallback.hideLoadingDialog();
                if (response == null) {
                    return;
                }
                if (response.getData() == null) {
                    mViewCallback.showToast(response.getMessage());
                    return;
                }
                BuyPriceBean buyPriceBean = response.getData();
                // The returned bean gets the phone, password and salesman (empty when there is no
                // bean) added, so the view receives them in one object.
                buyPriceBean.setPhone(phone);
                buyPriceBean.setPwd(pwd);
                buyPriceBean.setSalesman(salesmanBean == null ? "" : salesmanBean.getSalesman());
                // Phone and password are saved in UserOperation before the view is notified.
                UserOperation.getInstance().setPhone(phone);
                UserOperation.getInstance().setPassword(pwd);
                mViewCallback.showBuyPriceSuccess(buyPriceBean);
            }
        });
    }

    public void getBusinessTip() {
        // A GET with no loading dialog; the result's data, which may be null, is handed to the
        // view unchanged, and a failure produces no view callback.
        OkRestUtils.getJson(context, B2bInterfaceValues.CommonInterface.GET_BUSINESS_TIP, new GenericsV2Callback<List<EnumBean>>() {
            @Override
            public void onSuccess(Result<List<EnumBean>> result, int id) {
                mViewCallback.onGetBusinessTip(result.getData());
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {

            }
        });
    }
}
