/*
 * Validates a phone number and password, sends the phone with an MD5 hash of the password to the
 * login endpoint as JSON, and reports the result to the ILoginV2View. If the response carries a
 * user whose status is "1", it fills in that user, runs UserOperation's upgrade and version steps,
 * stores the user, then calls the view's success method. Otherwise it shows the server message.
 * isAutoLogin picks which success callback runs and whether failures also reach loginFailed.
 */
package com.eldatia.b2b.module.account.user_register.persenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_register.view.ILoginV2View;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.UserDataBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class LoginPresenter extends BasePresenter<ILoginV2View> {

    public LoginPresenter(Context context, ILoginV2View viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Checks run in order: phone empty, phone format, password empty. The first failure shows a
     * toast and returns before the dialog or request, so bad input never reaches loginFailed, even
     * when isAutoLogin is true.
     */
    public void login(final String phone, final String password, final boolean isAutoLogin) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(context, "请输入手机号码");
            return;
        } else if (!Utils.isMobileNum(phone)) {
            ToastUtils.show(context, "请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(context, "请输入密码");
            return;
        }
        // Only the hash is sent; the plain password stays captured for the entity and the view
        // callback below.
        final String passwordMD5 = SecretUtils.md5(password);
        //在Activity存在期间，执行异步任务时,开启等待提示框.
        mViewCallback.showLoadingDialog();
        Map<String,String> params = new HashMap<>();
        params.put("phone",phone);
        params.put("password",passwordMD5);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.LOGIN,params, new GenericsCallback<UserDataBean>(){
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                //在Activity存在期间，执行异步任务时,关闭等待提示框.
                mViewCallback.hideLoadingDialog();
                // With a null error no message is shown, but the dialog is still hidden and
                // auto-login still reports failure.
                if (error!=null){
                    mViewCallback.showToast(error.getMessage());
                }
                if(isAutoLogin){
                    mViewCallback.loginFailed();
                }
            }

            @Override
            public void onSuccess(UserDataBean response, int id) {
                UserEntity userEntity = response.getData();
                //在Activity存在期间，执行异步任务时,关闭等待提示框.
                mViewCallback.hideLoadingDialog();
                // Both a non-null data object and a status of exactly "1" are required; null data
                // or a status such as "0" falls to the message branch.
                if (userEntity != null && "1".equals(userEntity.getStatus())) {
                    userEntity.setPhone(phone);
                    // The plain password, not the hash sent to the server, is what gets stored on
                    // the entity.
                    userEntity.setPassword(password);
                    userEntity.setAccountType(1);
                    // The upgrade and version steps run before setUserInfo, so the user is saved
                    // only after them.
                    UserOperation.getInstance().onUpgrade();
                    UserOperation.getInstance().setVersionCode();
                    //保存用户信息
                    UserOperation.getInstance().setUserInfo(userEntity);
                    if (isAutoLogin) {
                        mViewCallback.loginSuccess();
                    } else {
                        // A manual login hands the entered credentials back to the view;
                        // auto-login uses the no-argument callback.
                        mViewCallback.loginSuccess(phone,password);
                    }
                } else {
                    mViewCallback.showToast(response.getMessage());
                    if(isAutoLogin){
                        mViewCallback.loginFailed();
                    }
                }
            }
        });
    }
}
