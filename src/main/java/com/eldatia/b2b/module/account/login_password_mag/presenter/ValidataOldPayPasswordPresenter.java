/*
 * Checks the old pay and withdrawal password with the server and passes the returned safe key on
 * to the view. validataOldPayPassword shows the loading dialog, posts the Base64 password with an
 * optional safeKey, and sends the response to onValidataOldPayPasswordEvent or
 * onValidataOldPayPasswordError. Both hide the dialog. Every failure, whether a server error or a
 * reply without data, toasts the message and then calls validataOldPayPasswordFail.
 */
package com.eldatia.b2b.module.account.login_password_mag.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.login_password_mag.view.IValidataOldPayPasswordView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.KeyDataBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 验证旧的支付提现密码，成功后返回 safeKey 供下一步使用
 */
public class ValidataOldPayPasswordPresenter extends BasePresenter<IValidataOldPayPasswordView> {

    public ValidataOldPayPasswordPresenter(Context context, IValidataOldPayPasswordView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * @param password 6 位支付提现密码
     * @param key      邮箱验证得到的 safeKey，直接验证时为空
     */
    public void validataOldPayPassword(String password, String key) {
        // The password is sent as given; this method makes no empty or length check.
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // 与设置支付密码一致，密码 Base64 后提交
        map.put("password", SecretUtils.getBase64(password));
        // safeKey is added only when the caller has one; with null or an empty key the password is
        // sent alone.
        if (!TextUtils.isEmpty(key)) {
            map.put("safeKey", key);
        }
        OkRestUtils.postJson(context, InterfaceValues.UserInterface.USER_VALIDATA_OLD_PASSWORD, map, new GenericsCallback<KeyDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                onValidataOldPayPasswordError(bean);
            }

            @Override
            public void onSuccess(KeyDataBean bean, int id) {
                onValidataOldPayPasswordEvent(bean);
            }
        });
    }

    public void onValidataOldPayPasswordEvent(KeyDataBean bean) {
        mViewCallback.hideLoadingDialog();
        // No data takes the same toast-and-fail path as a request error, so the view cannot tell
        // the two apart.
        if (bean.getData() == null) {
            ToastUtils.show(context, 1, bean.getMessage());
            mViewCallback.validataOldPayPasswordFail();
            return;
        }
        mViewCallback.validataOldPayPasswordSuccess(bean.getData().getSafeKey());
    }

    public void onValidataOldPayPasswordError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, 1, bean.getMessage());
        mViewCallback.validataOldPayPasswordFail();
    }
}
