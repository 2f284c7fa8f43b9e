/*
 * Sends a confirmation for an order, with its pay time and an optional remark, as a JSON POST. The
 * page loading view shows before the call and hides in both callbacks. On success the view is told
 * to update through viewState, and on error the message is shown when one is present.
 */
package com.eldatia.b2b.module.order.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.order.view.OrderCofirmView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

/**
 * 文件描述：b端确认支付
 */
public class OrderCofirmPresenter extends BasePresenter<OrderCofirmView> {

    public OrderCofirmPresenter(Context context, OrderCofirmView orderCofirmView) {
        super(context, orderCofirmView);
    }




    /**
     * Replies come through the callback passed in requestData, so this presenter has no bus
     * subscribers to register.
     */
    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    // 页面请求数据
    public void requestData(String orderId, String payTime, String remark) {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payTime", payTime);
        // A null or empty remark is left out of the request entirely, not sent as an empty value.
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }

        OkRestUtils.postJson(context, B2bInterfaceValues.OrderInterface.WAIT_CONFIRM_ORDER, params
                , new GenericsV2Callback<String>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                // The callback may get a null error, so the toast is shown only when an error
                // object exists.
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
            }


            @Override
            public void onSuccess(Result<String> response, int id) {
                // The response body is not read; a successful reply alone triggers the view
                // update.
                mViewCallback.hidePageLoadingView();
                mViewCallback.viewState();
            }


        });
    }
}
