/*
 * Checks an email address together with a code the user entered. findPayPassword rejects an empty
 * code or email with a toast; otherwise it shows the page loader and posts the email with the
 * code. The reply is a KeyDataBean whose data carries a safe key, which is passed to the view.
 * Both outcomes hide the loader first. The presenter registers itself on the default EventBus in
 * onCreate and leaves it in onDestroy, so the two calls must come as a pair.
 */
package com.eldatia.b2b.module.account.login_password_mag.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.module.account.login_password_mag.view.ICodeEmailView;
import com.eldatia.b2b.module.account.user_mag.presenter.SendCodePersenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.KeyDataBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class CodeEmailPresenter extends SendCodePersenter<ICodeEmailView> {


    public CodeEmailPresenter(Context context, ICodeEmailView viewCallback) {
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

    public void findPayPassword(String code, String email) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(context, 1, "验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(context, 1, "邮箱不能为空");
            return;
        }
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        // The user's code is sent under the safeKey field, not under a field named code.
        map.put("safeKey", code);
        OkRestUtils.postJson(context, InterfaceValues.UserInterface.USER_VALIDATA_BIND_EMAIL_SAFEKEY, map, new GenericsCallback<KeyDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                onPhoneEmailError(bean);
            }

            @Override
            public void onSuccess(KeyDataBean bean, int id) {
                onPhoneEmailEvent(bean);
            }
        });
    }

    public void onPhoneEmailEvent(KeyDataBean bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, 2, bean.getMessage());
        // A successful reply with no data still hides the loader and shows its message, but
        // codeEmailSuccess is not called and the view gets no key.
        if (bean.getData() == null) {
            return;
        }
        mViewCallback.codeEmailSuccess(bean.getData().getSafeKey());
    }

    public void onPhoneEmailError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, 1, bean.getMessage());
    }
}
