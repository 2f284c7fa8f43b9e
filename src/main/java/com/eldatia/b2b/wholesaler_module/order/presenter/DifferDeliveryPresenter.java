/*
 * Presenter that closes a wholesaler order: cancelOrder posts the order id, plus a reason when one
 * is given, as JSON to the close-order endpoint. A page loading view covers the request and is
 * hidden on both the success and error paths before the outcome is reported.
 */
package com.eldatia.b2b.wholesaler_module.order.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.order.view.IDifferDeliveryView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class DifferDeliveryPresenter extends BasePresenter<IDifferDeliveryView> {

    public DifferDeliveryPresenter(Context context,
                                   IDifferDeliveryView viewCallback) {
        super(context, viewCallback);
    }

    public void cancelOrder(String orderId, String reason) {
        mViewCallback.showPageLoadingView(false);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", orderId);
        // A null or empty reason is left out of the body rather than sent as an empty value.
        if (!TextUtils.isEmpty(reason)) {
            paramMap.put("reason", reason);
        }
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.CLOSE_ORDER, paramMap, new GenericsCallback<BaseEntity>() {

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hidePageLoadingView();
                // The server message is toasted only when a body was parsed, but closeOrderSuccess
                // runs on every success callback either way.
                if (response != null) {
                    mViewCallback.showToast(response.getMessage());
                }
                mViewCallback.closeOrderSuccess();
            }

            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hidePageLoadingView();
                // Errors are toasted through ToastUtils directly rather than the view's showToast,
                // and the view gets no failure callback.
                ToastUtils.show(context, e.getMessage());
            }
        });
    }
}
