/*
 * Asks the server for an order's payment status and hands the answer to an IPayWaitView. Both
 * queries reject an empty order id with a toast, show the loading dialog, post the parameters as
 * JSON, and hide the dialog in both the error and the success callback. getPayStatus passes on
 * only the integer status, and only when the server status is "1". getPayStatusUnion passes on
 * whatever OrderStatus comes back, which may be null.
 */
package com.eldatia.b2b.module.pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.pay.view.IPayWaitView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.order_entity.OrderStatus;
import com.torsanix.model.pay_entity.PayStatus;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsTypeCallback;
import okhttp.callback.GenericsV2Callback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class PayWaitPresenter extends BasePresenter <IPayWaitView> {
    public PayWaitPresenter(Context context, IPayWaitView viewCallback) {
        super(context, viewCallback);
    }

    public void getPayStatus(String orderId, int orderType) {
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.show(context, "查询订单为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Only orderType 7 adds the orderType key; any other value, for example 3, sends just
        // {orderId}.
        if (orderType == 7) {
            params.put("orderType", "7");
        }
        // The Type built from PayStatus.class tells the generic callback what to parse the data
        // field into.
        Type type = TypeUtils.getType(PayStatus.class);
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.GET_PAY_STATUS, params, new GenericsTypeCallback<PayStatus>(type) {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, errorEntity.getMessage());
            }

            @Override
            public void onSuccess(Result<PayStatus> response, int id) {
                mViewCallback.hideLoadingDialog();
                // Status "1" with null data returns quietly, with no view call and no toast; any
                // status other than "1" shows the server message.
                if("1".equals(response.getStatus())){
                    if(response.getData()!=null) {
                        mViewCallback.getPayStatusResult(response.getData().getPayStatus(), response.getMessage());
                    }
                    return;
                }
                ToastUtils.show(context,response.getMessage());
            }

        });
    }

    public void getPayStatusUnion(String orderId, int type){
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.show(context, "查询订单为空");
            return;
        }
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // This endpoint takes the order id under the key "id", not "orderId" as in getPayStatus.
        params.put("id", orderId);
        // Caller type 2 is sent as server orderType "6"; other types send only the id.
        if(type==2){
            params.put("orderType","6");
        }
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.OrderInterface.QUERY_PAY_STATUS, params, new GenericsV2Callback<OrderStatus>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, errorEntity.getMessage());
            }

            @Override
            public void onSuccess(Result<OrderStatus> response, int id) {
                mViewCallback.hideLoadingDialog();
                // No status check here: data and message go to the view as received, so
                // onUnionPayResult must handle null data.
                mViewCallback.onUnionPayResult(response.getData(), response.getMessage());
            }

        });
    }
}
