/*
 * Binds an email address to the current user. bindEmail checks the input, shows the page loading
 * view and posts email, code and safeKey as JSON. The callback routes to onBindEmailEvent or
 * onBindEmailError, and both hide the loading view first. When a reply carries data, the returned
 * email is stored through the UserOperation singleton and the view is closed.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.login_password_mag.view.ISendCodeView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.EmailDataBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 绑定邮箱
 */
public class BindEmailPresenter extends SendCodePersenter<ISendCodeView>{

    public BindEmailPresenter(Context context, ISendCodeView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 绑定邮箱
     * @param email 邮箱地址
     * @param code  验证码
     * @param safeKey  安全key
     */
    public void bindEmail(String email, String code, String safeKey) {
        // Only email and code must be non-empty. safeKey is not checked and goes into the map as
        // given. When the check fails, a toast is shown instead, no request is made and the
        // loading view is never shown.
        if(!TextUtils.isEmpty(email) && !TextUtils.isEmpty(code)) {
            mViewCallback.showPageLoadingView();
            Map<String, String> map = new HashMap<>();
            map.put("email", email);
            map.put("code", code);
            map.put("safeKey", safeKey);

            OkRestUtils.postJson(context, InterfaceValues.UserInterface.USER_BIND_EMAIL, map, new GenericsCallback<EmailDataBean>() {
                @Override
                public void onError(Call call, ErrorEntity error, int id) {
                    onBindEmailError(error);
                }

                @Override
                public void onSuccess(EmailDataBean response, int id) {
                    onBindEmailEvent(response);
                }


            });
        } else {
            ToastUtils.show(context,1,"邮箱或验证码不能为空");
        }
    }

    public void onBindEmailEvent(EmailDataBean bean) {
        mViewCallback.hidePageLoadingView();
        // The server message is shown whenever a reply object arrives, even one without data. Only
        // a reply with data updates the stored email and closes the view, so a reply whose data is
        // null leaves the screen open.
        if (bean != null) {
            ToastUtils.show(context,bean.getMessage());
        }
        if (bean == null || bean.getData() == null) {
            return;
        }
        UserOperation.getInstance().setEmail(bean.getData().getEmail());
        mViewCallback.close();
    }
    
    public void onBindEmailError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context,1,bean.getMessage());
    }

}
