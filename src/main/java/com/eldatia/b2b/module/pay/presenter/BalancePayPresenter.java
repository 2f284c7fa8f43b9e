/*
 * Sends a balance payment for an order and reports the outcome to the view. onBalancePayEvent
 * shows a loading dialog, then posts the user id, order id and encoded pay password to the
 * balance-pay endpoint. Both callbacks hide the dialog before calling balanceFail or
 * balanceSuccess, so the dialog is dismissed on either path.
 */
package com.eldatia.b2b.module.pay.presenter;

import android.content.Context;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.pay.view.IBalancePayView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class BalancePayPresenter extends BasePresenter<IBalancePayView> {
    public BalancePayPresenter(Context context, IBalancePayView iBalancePayView) {
        super(context, iBalancePayView);
    }

    public void onBalancePayEvent(String orderId, String payPsw) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserOperation.getInstance().getUserId());
        params.put("orderId", orderId);
        // The password is sent after passing through SecretUtils.getBase64, not as typed.
        params.put("payPassword", SecretUtils.getBase64(payPsw));
        OkRestUtils.postJson(context, InterfaceValues.PayInterface.BALANCE_PAY, params, new GenericsV2Callback<Object>() {
            @Override
            public void onError(Call request, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.balanceFail(e);
            }

            @Override
            public void onSuccess(Result<Object> response, int id) {
                // The response body is ignored; reaching onSuccess is what counts as a successful
                // payment.
                mViewCallback.hideLoadingDialog();
                mViewCallback.balanceSuccess();
            }
        });
    }


    /**
     * Returns false, whereas NewPayPresenter registers itself with EventBus directly in onCreate.
     */
    @Override
    public boolean isRegisterEvent() {
        return false;
    }

}
