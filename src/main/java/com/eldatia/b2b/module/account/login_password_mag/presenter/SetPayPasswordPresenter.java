/*
 * Sets or changes the payment password, using a safe key the caller passes in. setPayPassword
 * encodes the password with SecretUtils.getBase64 and posts it with the user id and the key. The
 * endpoint depends on the pay-password flag that UserOperation holds. Both endpoints share the
 * same two handlers: success hides the loader and tells the view, and failure hides it and shows
 * the server message.
 */
package com.eldatia.b2b.module.account.login_password_mag.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.login_password_mag.view.ISetPayPasswordView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SetPayPasswordPresenter extends BasePresenter<ISetPayPasswordView> {

    public SetPayPasswordPresenter(Context context, ISetPayPasswordView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Nothing is checked before the loader appears, so empty values are sent as they are.
     */
    public void setPayPassword(String password, String key) {
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        // The password is sent Base64-encoded, which is reversible, unlike the MD5 digests used
        // for secret answers elsewhere in this package.
        map.put("password", SecretUtils.getBase64(password));
        map.put("userId", UserOperation.getInstance().getUserId());
        map.put("safeKey", key);
        // Only the exact string "0" selects USER_SET_PAY_PASSWORD from B2bInterfaceValues. Any
        // other value, including null, selects USER_MODIFY_PAY_PASSWORD from InterfaceValues. For
        // example, a flag of "1" posts to the modify endpoint.
        if ("0".equals(UserOperation.getInstance().getSetPayPassword())) {
            OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.USER_SET_PAY_PASSWORD, map, new GenericsCallback<BaseEntity>() {
                @Override
                public void onError(Call call, ErrorEntity bean, int id) {
                    onSetPayPasswordError(bean);
                }

                @Override
                public void onSuccess(BaseEntity bean, int id) {
                    onSetPayPasswordEvent(bean);
                }
            });
        } else {
            OkRestUtils.postJson(context, InterfaceValues.UserInterface.USER_MODIFY_PAY_PASSWORD, map, new GenericsCallback<BaseEntity>() {
                @Override
                public void onError(Call call, ErrorEntity bean, int id) {
                    onSetPayPasswordError(bean);
                }

                @Override
                public void onSuccess(BaseEntity bean, int id) {
                    onSetPayPasswordEvent(bean);
                }
            });
        }

    }

    /**
     * The reply body is not read and no toast is shown; any success reply counts as done.
     */
    public void onSetPayPasswordEvent(BaseEntity bean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.setPayPasswordSuccess();
    }

    public void onSetPayPasswordError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, 1, bean.getMessage());
    }
}
