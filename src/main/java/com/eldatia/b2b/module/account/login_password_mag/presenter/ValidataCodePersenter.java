/*
 * Handles SMS verification codes for several flows, chosen by an int type. sendCode posts a phone
 * number to one of two code-sending endpoints, and validataCode posts the phone and code to one of
 * two checking endpoints. sendPurchaseCode sends a code through the base class's request helper
 * instead of OkRestUtils. The first two use a loading dialog rather than the page loader, and each
 * of their handlers hides it before calling the view and toasting the server message. The
 * presenter stays registered on the default EventBus from onCreate until onDestroy.
 */
package com.eldatia.b2b.module.account.login_password_mag.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.login_password_mag.view.IValidataCodeView;
import com.eldatia.b2b.module.account.user_mag.presenter.SendCodePersenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.BooleanDataBean;
import com.torsanix.model.common_entity.Load;
import com.torsanix.model.user_entity.KeyDataBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ValidataCodePersenter extends SendCodePersenter<IValidataCodeView> {

    public ValidataCodePersenter(Context context, IValidataCodeView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the code is checked for emptiness; the phone is sent as given.
     */
    public void validataCode(String phone, String code, final int type) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(context, "验证码不能为空");
            return;
        }
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        // Type 8 posts to VERIFYCODE and expects a BooleanDataBean, whose flag reaches
        // validataFirstBindCardSuccess. Every other type posts to USER_CHECK_CODE and expects a
        // KeyDataBean carrying a safe key.
        if (type == 8) {
            OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.VERIFYCODE, map, new GenericsCallback<BooleanDataBean>() {
                @Override
                public void onError(Call call, ErrorEntity bean, int id) {
                    onValidataCodeFirstBindCardError(bean);
                }

                @Override
                public void onSuccess(BooleanDataBean bean, int id) {
                    onValidataCodeFirstBindCardEvent(bean);
                }
            });
        } else {
            OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.USER_CHECK_CODE, map, new GenericsCallback<KeyDataBean>() {
                @Override
                public void onError(Call call, ErrorEntity bean, int id) {
                    onValidataCodeError(bean);
                }

                @Override
                public void onSuccess(KeyDataBean bean, int id) {
                    onValidataCodeEvent(bean);
                }
            });
        }

    }

    /**
     * 验证绑定银行卡是否首次绑定银行卡
     */
    public void onValidataCodeFirstBindCardEvent(BooleanDataBean bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
        mViewCallback.validataFirstBindCardSuccess(bean.isData());
    }

    public void onValidataCodeFirstBindCardError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
    }

    public void onValidataCodeEvent(KeyDataBean bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
        mViewCallback.validataSuccess(bean.getData().getSafeKey());
    }

    /**
     * Besides the toast, a failed USER_CHECK_CODE check calls validataFail; the type-8 error
     * handler only hides the dialog and toasts.
     */
    public void onValidataCodeError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
        mViewCallback.validataFail();
    }

    public void sendCode(String userPhone, int type) {
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.show(context, "手机号不能为空！");
            return;
        }
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("phone", userPhone);
        // Types 8 and 1 use the common CODE endpoint, and any other type uses GET_SET_PAY_CODE.
        // For example, type 3 posts to GET_SET_PAY_CODE.
        String interfaceUrl = type == 8 || type == 1 ? B2bInterfaceValues.CommonInterface.CODE
                : B2bInterfaceValues.UserInterface.GET_SET_PAY_CODE;
        OkRestUtils.postJson(context, interfaceUrl, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                onSendCodeFail(bean);
            }

            @Override
            public void onSuccess(BaseEntity bean, int id) {
                onSendCode(bean);
            }
        });
    }

    public void onSendCode(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.sendCodeSuccess();
        ToastUtils.show(context, bean.getMessage());
    }


    /**
     * Mirrors onSendCode: the dialog is hidden and the view told of the outcome, here through
     * sendCodeFail, before the message is shown.
     */
    public void onSendCodeFail(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.sendCodeFail();
        ToastUtils.show(context, bean.getMessage());
    }


    /**
     * No empty check and no dialog calls here; loader handling goes to request through
     * Load.LOAD_DIALOG, and both outcomes reach the view only as toasts through showToast.
     */
    public void sendPurchaseCode(String phone) {
        // Captured by the anonymous CallBack below, which copies it into the map that request
        // supplies.
        final Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        request("https://api.example/com/v1/smscheck/sendcodenoimage", Load.LOAD_DIALOG, new CallBack<Object>() {
            @Override
            public void getParams(Map<String, Object> innerParams) {
                // request asks for its body through getParams, so the phone only reaches the call
                // when this copy runs.
                innerParams.putAll(params);
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.showToast(error.getMessage());
            }

            @Override
            public void onSuccess(Result<Object> response, int id) {
                mViewCallback.showToast(response.getMessage());
            }
        });

    }
}
