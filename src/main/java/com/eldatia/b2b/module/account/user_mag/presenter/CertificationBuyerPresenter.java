/*
 * Drives the buyer certification screen through three independent requests, each posted as JSON
 * through OkRestUtils, with results handed to the ICertificationBuyerView. commitBuyerInfo sends a
 * map built by the caller. login validates a phone and password, sends an MD5 hash of the password
 * and, on success, saves the user locally. getTokeninfo looks up a shop name for a token. The
 * first two requests show the loading dialog and hide it in both callbacks, while the token lookup
 * shows none.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.view.ICertificationBuyerView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.user_entity.RegistData;
import com.torsanix.model.user_entity.UserDataBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class CertificationBuyerPresenter extends BasePresenter<ICertificationBuyerView> {

    public CertificationBuyerPresenter(Context context,
                                       ICertificationBuyerView viewCallback) {
        super(context, viewCallback);
    }

    public void commitBuyerInfo(Map<String, String> map) {
        mViewCallback.showLoadingDialog();

        // The map is posted unchanged, so the field names and which fields are present are decided
        // entirely by the caller.
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.BUYER_COMMIT_INFO, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();

                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();

                // A reply that arrives without a transport error counts as success only when its
                // status is the string "1". Any other status shows the server message and gives
                // the view no callback.
                if ("1".equals(response.getStatus())) {
                    mViewCallback.commitBuyerInfoSuccess();
                } else {
                    ToastUtils.show(context, response.getMessage());
                }

            }
        });


    }


    /**
     * 登录
     *
     * @param phone
     * @param password
     */
    public void login(final String phone, final String password) {
        // Checks run in order and stop at the first failure, each with its own toast: empty phone,
        // then a phone that Utils.isMobileNum rejects, then empty password. In these cases nothing
        // is sent and the dialog is never shown.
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
        final String inputPassword = password;

        // Only the MD5 hash is placed in the request. The plain password stays in inputPassword so
        // it can be set on the user entity after success.
        final String md5Password = SecretUtils.md5(password);

            mViewCallback.showLoadingDialog();

            Map<String,String> map = new HashMap<>();
            map.put("phone",phone);
            map.put("password", md5Password);

            OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.LOGIN,map, new GenericsCallback<UserDataBean>() {
                @Override
                public void onError(Call call, ErrorEntity error, int id) {
                    mViewCallback.hideLoadingDialog();

                    if (null != error) {
                        mViewCallback.showToast(error.getMessage());
                    }
                    // loginFailed is called on every error, whether or not an error object came
                    // with it. The toast appears only when one did.
                    mViewCallback.loginFailed();

                }

                @Override
                public void onSuccess(UserDataBean response, int id) {
                    // Success requires a non-null data entity whose own status is "1". The outer
                    // response status is not consulted.
                    UserEntity resultEntity = response.getData();
                    mViewCallback.hideLoadingDialog();
                    if (null != resultEntity && "1".equals(resultEntity.getStatus())) {
                        // Phone, plain password and account type 1 come from this request rather
                        // than from the server, and are set before the entity is saved. onUpgrade
                        // and setVersionCode run before setUserInfo, and loginSuccess fires only
                        // after the user info is stored.
                        resultEntity.setPhone(phone);
                        resultEntity.setPassword(inputPassword);
                        resultEntity.setAccountType(1);
                        UserOperation.getInstance().onUpgrade();
                        UserOperation.getInstance().setVersionCode();
                        UserOperation.getInstance().setUserInfo(resultEntity);
                        mViewCallback.loginSuccess();
                    } else {
                        mViewCallback.showToast(response.getMessage());
                        mViewCallback.loginFailed();
                    }

                }
            });


    }

    public void getTokeninfo(String token){
        Map<String, String> map = new HashMap<>();
        map.put("storagePassword", token);
        // The token travels under the storagePassword key, and verifyType is always the fixed
        // value "3".
        map.put("verifyType", "3");
        // TypeUtils builds the RegistData type so the callback can parse the reply into a Result
        // wrapping RegistData.
        Type type = TypeUtils.getType(RegistData.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.WHOLESALENAME, map, new GenericsTypeCallback<RegistData>(type) {
            @Override
            public void onSuccess(Result<RegistData> response, int id) {
                // A missing reply or missing data sets an empty shop name, so every successful
                // callback gives the view a value.
                if(response == null || response.getData() == null){
                    mViewCallback.setTokenInfo("");
                    return;
                }

                mViewCallback.setTokenInfo(response.getData().getShopName());
            }

            // Errors are ignored here, and the view receives no call at all.
            @Override
            public void onError(Call call, ErrorEntity error, int id) {

            }
        });
    }
}
