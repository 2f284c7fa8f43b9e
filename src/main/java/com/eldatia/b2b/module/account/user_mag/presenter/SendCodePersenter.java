/*
 * Sends verification codes for a view that implements ISendCodeView. sendCode posts a phone number
 * and status through the base presenter's request helper. sendEmailCode posts an email as JSON and
 * routes the reply through onGetEmailCodeEvent or onGetEmailCodeError. Both paths report back
 * through the view's sendCodeSuccess or sendCodeFail. The presenter registers itself on the
 * default EventBus in onCreate and unregisters in onDestroy, so those two lifecycle calls must be
 * paired.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.login_password_mag.view.ISendCodeView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Declared abstract, so a concrete subclass must be created for each view type T.
 */
public abstract class SendCodePersenter<T extends ISendCodeView> extends BasePresenter<T> {

    public SendCodePersenter(Context context, T callBackView) {
        super(context, callBackView);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops the default EventBus from holding this presenter after the
        // screen goes away; without onDestroy the registration would remain.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 发送验证码
     *
     * @param phone
     * @param status
     */
    public void sendCode(final String phone, final String status) {
        // The network is checked before the phone. Only this early exit calls sendCodeFail; an
        // empty phone just shows a toast and returns without notifying the view.
        if (!RestUtils.isNetworkConnected(context)) {
            ToastUtils.show(context, "当前网络不可用，请检查你的网络设置");
            mViewCallback.sendCodeFail();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(context, 1, "手机号不能为空");
            return;
        }

        // The values go into a final local map so that the anonymous callback's getParams can copy
        // them into the map it is handed.
        final Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("status", status);
        request(B2bInterfaceValues.CommonInterface.CODE, Load.LOAD_DIALOG, new CallBack<Object>() {

            @Override
            public void getParams(Map<String, Object> Params) {
                Params.putAll(params);
            }

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                // The server's error message is shown before the view is told the send failed.
                ToastUtils.show(context, errorEntity.getMessage());
                mViewCallback.sendCodeFail();
            }

            @Override
            public void onSuccess(Result<Object> response, int id) {
                mViewCallback.sendCodeSuccess();
            }
        });
    }

    /**
     * 发送邮箱验证码
     *
     * @param email
     */
    public void sendEmailCode(final String email) {
        // An empty or null email returns before the loading dialog is shown, so there is nothing
        // to hide.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(context, 1, "邮箱不能为空");
            return;
        }
        // This dialog is hidden in both onGetEmailCodeEvent and onGetEmailCodeError, so either
        // outcome closes it.
        mViewCallback.showLoadingDialog();

        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        OkRestUtils.postJson(context, InterfaceValues.UserInterface.GET_EMAIL_CODE, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                onGetEmailCodeError(errorEntity);
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                onGetEmailCodeEvent(response);
            }
        });
    }

    public void onGetEmailCodeEvent(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, 2, bean.getMessage());
        mViewCallback.sendCodeSuccess();
    }

    public void onGetEmailCodeError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, 1, bean.getMessage());
        mViewCallback.sendCodeFail();
    }

}
