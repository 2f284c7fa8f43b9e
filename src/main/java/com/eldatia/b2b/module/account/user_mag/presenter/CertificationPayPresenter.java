/*
 * Loads and cancels a certification payment for a phone number, posting each request as JSON and
 * relaying results to ICertificationPayView around a loading dialog. The error and success
 * callbacks of each request forward to a pair of public overloads, onGetPayInfo or onGiveUp. These
 * take either the parsed reply or an ErrorEntity, and each of them hides the dialog first.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.user_mag.view.ICertificationPayView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.CertificationPayData;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class CertificationPayPresenter extends BasePresenter<ICertificationPayView> {

    public CertificationPayPresenter(Context context, ICertificationPayView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }


    /**
     * 获取支付信息
     * @param phone   手机号
     */
    public void getPayInfo(String phone) {
        mViewCallback.showLoadingDialog();
        Map<String,String> map = new HashMap<>();
        map.put("phone",phone);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.CERTIFICATION_PAY, map, new GenericsCallback<CertificationPayData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onGetPayInfo(error);
            }

            @Override
            public void onSuccess(CertificationPayData response, int id) {
                onGetPayInfo(response);
            }
        });
    }

    public void onGetPayInfo(CertificationPayData bean) {
        mViewCallback.hideLoadingDialog();
        // The reply is passed to the view as received, with no null or status check, so the view
        // must cope with whatever arrives.
        mViewCallback.setDataForPay(bean);
    }

    public void onGetPayInfo(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        if (errorEntity != null) {
            ToastUtils.show(context,errorEntity.getMessage());
        }
        // onNetworkError is called on every failure, while the toast appears only when an error
        // object exists.
        mViewCallback.onNetworkError();
    }

    /**
     * 取消支付
     * @param phone
     */
    public void giveUp(String phone) {
        mViewCallback.showLoadingDialog();
        Map<String,String> map = new HashMap<>();
        map.put("phone",phone);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.CERTIFICATION_CANCEL, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onGiveUp(error);
            }


            @Override
            public void onSuccess(BaseEntity response, int id) {
                onGiveUp(response);
            }
        });
    }

    /**
     * Any reply that reaches here is treated as a completed cancel, whatever its status. The
     * server message is shown and then onCancelSuccess follows.
     */
    public void onGiveUp(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context,bean.getMessage());
        mViewCallback.onCancelSuccess();
    }

    public void onGiveUp(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        // On failure only a toast is shown, and only when an error object exists. The view gets no
        // failure callback beyond the hidden dialog.
        if (errorEntity != null) {
            ToastUtils.show(context,errorEntity.getMessage());
        }
    }

}
