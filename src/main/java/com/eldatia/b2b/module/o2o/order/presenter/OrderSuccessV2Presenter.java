/*
 * Checks an order's payment status and loads the payee's payment details for the order-success
 * screen. It uses direct network callbacks rather than EventBus. getPayResult takes the order id
 * as an argument, while getPayMsg reads the id stored by setOrderId, so that setter must run
 * first. orderType starts at -1 and is sent with the pay-result request only once it is set to a
 * positive value.
 */
package com.eldatia.b2b.module.o2o.order.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.o2o.order.view.IOrderSuccessV2View;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;
import com.torsanix.model.valet_order.ValetOrderBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class OrderSuccessV2Presenter extends BasePresenter<IOrderSuccessV2View> {
    private String orderId;
    private int orderType;

    public OrderSuccessV2Presenter(Context context, IOrderSuccessV2View iView) {
        super(context, iView);
        // -1 marks the type as unset; getPayResult sends orderType only when it is greater than 0,
        // so 0 is not sent either.
        orderType=-1;
    }

    /**
     * 获取支付状态
     */
    public void getPayResult(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        if (orderType > 0) {
            params.put("orderType", String.valueOf(orderType));
        }

        OkRestUtils.postJson(context, B2bInterfaceValues.OrderInterface.GET_PAY_RESULT, params,
                new GenericsV2Callback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {

                        // No toast is shown for statuses "2" and "10000", but getPayResultError is
                        // still called for every error.
                        if (!TextUtils.equals("2", e.getStatus())&&!TextUtils.equals("10000", e.getStatus())) {
                            ToastUtils.show(context, e.getMessage());
                        }

                        mViewCallback.getPayResultError();
                    }

                    @Override
                    public void onSuccess(Result<BaseEntity> response, int id) {
                        // Passes the result's message, not its data, to the view; when the message
                        // is null, the view is not called.
                        if(response != null &&response.getMessage()!=null){
                            mViewCallback.getPayResultSuccess(response.getMessage());
                        }
                    }
                });
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId(){
        return orderId;
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    /**
     * 加载支付对方的信息
     */
    public void getPayMsg(){
        // The request is built through the base class request method, with Load.LOAD_PAGE and a
        // CallBack that fills in the parameters.
        request(B2bInterfaceValues.WHOLESALER.SignProducts.GET_PAY_MSG, Load.LOAD_PAGE,new CallBack<ValetOrderBean>(){

            @Override
            public void getParams(Map<String, Object> params) {
                // Uses the stored orderId field; it is null unless setOrderId has been called.
                params.put("orderId",orderId);
            }

            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.showToast(e.getMessage());
                mViewCallback.loadPayMsgFail();
            }

            @Override
            public void onSuccess(Result<ValetOrderBean> response, int id) {
                // A success with no data counts as a failure, the same as an error response.
                if (response.getData()==null)
                    mViewCallback.loadPayMsgFail();
                else
                    mViewCallback.onLoadPayMsg(response.getData());
            }
        });
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
