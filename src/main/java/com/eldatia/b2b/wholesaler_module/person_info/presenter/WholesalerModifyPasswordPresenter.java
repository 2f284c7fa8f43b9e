/*
 * Sends the two requests behind the password-reset screen: asking the server to text a
 * verification code, and submitting phone, code and new password. Each request first shows the
 * loading dialog, then posts a JSON parameter map through OkRestUtils.postJson. Each callback
 * hides the dialog, toasts the message carried by the server's response or error, and notifies the
 * view. The screen learns the outcome only through these IWholesalerModifyView callbacks.
 */
package com.eldatia.b2b.wholesaler_module.person_info.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.eldatia.b2b.wholesaler_module.person_info.view.IWholesalerModifyView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class WholesalerModifyPasswordPresenter extends BasePresenter<IWholesalerModifyView>{

    public WholesalerModifyPasswordPresenter(Context context, IWholesalerModifyView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Posts only the phone number to the common code endpoint. The result reaches the view as
     * getCodeSuccess on success or getCodeFail on error.
     */
    public void getCode(String phone) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.CODE,
                params, new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        onGetCodeErrory(e);
                    }

                    @Override
                    public void onSuccess(BaseEntity response, int id) {
                        onGetCodeEvent(response);
                    }
                });
    }

    /**
     * Phone and code are sent as entered. newPassword carries SecretUtils.md5 of the password
     * instead of the plain text.
     */
    public void findPassword(String phone, String password, String code) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("newPassword",SecretUtils.md5(password));
        params.put("code", code);
        OkRestUtils.postJson(context,  B2bInterfaceValues.WHOLESALER.MODIFY_PASSWORD,
                params, new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        onFindPasswordError(e);
                    }

                    @Override
                    public void onSuccess(BaseEntity response, int id) {
                        onFindPasswordEvent(response);
                    }
                });
    }
    /**
     * The toast text comes from the response, so the wording shown is whatever the server returns.
     */
    public void onGetCodeEvent(BaseEntity bean){
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context,bean.getMessage());
        mViewCallback.getCodeSuccess();
    }
    public void onGetCodeErrory(ErrorEntity bean){
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context,bean.getMessage());
        mViewCallback.getCodeFail();
    }
    public void onFindPasswordEvent(BaseEntity bean){
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context,bean.getMessage());
        mViewCallback.findSuccess();
    }
    /**
     * Unlike the code error path, no view callback follows, so the screen stays open with its
     * input for another attempt.
     */
    public void onFindPasswordError(ErrorEntity bean){
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context,bean.getMessage());
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
