/*
 * Sends password-change requests for the login password and the purchase password, and routes each
 * server reply back to the view. Each flow passes the new password through SecretUtils.md5, stores
 * the result in mPassword, builds a string map of form fields and posts it. Success shows the
 * server message and closes the view; failure shows the message and leaves the view open. EventBus
 * registration in onCreate must be matched by onDestroy.
 */
package com.eldatia.b2b.module.account.login_password_mag.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserPurchaseOperation;
import com.eldatia.b2b.module.account.login_password_mag.view.IChangeLoginPasswordView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.SecretUtils;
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

public class ChangeLoginPasswordPresenter extends BasePresenter<IChangeLoginPasswordView> {

    /**
     * Holds the hashed form of the last submitted password and is overwritten by whichever change
     * method ran most recently; the plain text is never kept.
     */
    String mPassword;

    public ChangeLoginPasswordPresenter(Context context, IChangeLoginPasswordView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        // Paired with the unregister in onDestroy; without it the bus would keep a reference to
        // this presenter after the view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    public void changeLoginPassword(String password, String key) {
        // Both callbacks hide this loading view, so every reply path has to reach one of them.
        mViewCallback.showPageLoadingView();
        mPassword = SecretUtils.md5(password);
        Map<String, String> map = new HashMap<>();
        map.put("newPassword", mPassword);
        map.put("safeKey", key);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.UPDATEPASSWORD, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                onChangePasswordError(bean);
            }

            @Override
            public void onSuccess(BaseEntity bean, int id) {
                onChangePasswordEvent(bean);
            }
        });
    }

    /**
     * Hides the loading view before closing, so it is not left showing when the flow ends.
     */
    public void onChangePasswordEvent(BaseEntity bean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.showToast(bean.getMessage());
        mViewCallback.close();
    }

    public void onChangePasswordError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        // The view stays open here so the user can retry with a corrected key or password.
        ToastUtils.show(context, bean.getMessage());
    }


    /**
     * The phone number comes from UserPurchaseOperation's stored user, not from the caller.
     */
    public void changePurchasePw(String newPw, String code) {
        mPassword = SecretUtils.md5(newPw);
        final Map<String, String> map = new HashMap<>();
        map.put("password", mPassword);
        map.put("code", code);
        map.put("phone", UserPurchaseOperation.getInstance().getPhone());
        // Uses the LOAD_DIALOG mode of request, so this method never calls showPageLoadingView or
        // hidePageLoadingView.
        request("https://api.example/com/v1/updatepwd", Load.LOAD_DIALOG, new CallBack<Object>() {

            @Override
            public void getParams(Map<String, Object> params) {
                // The map is final so this anonymous callback can copy it into the request
                // parameters.
                params.putAll(map);
            }

            @Override
            public void onSuccess(Result<Object> response, int id) {
                mViewCallback.showToast(response.getMessage());
                mViewCallback.close();
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // Only the message is shown on failure; the view is not closed.
                mViewCallback.showToast(error.getMessage());
            }
        });
    }
}
