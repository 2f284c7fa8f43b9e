/*
 * Fetches the refund details of one order and lets the seller agree to cancel it, turning each
 * reply into view calls. getRefundInfo posts the order id and parses the reply through a typed
 * Result wrapper. agreeCancelOrder instead puts the id in the URL query and reads a plain status
 * bean. Each request shows its own loading indicator, either a page loader or a dialog, and hides
 * it in both callbacks.
 */
package com.eldatia.b2b.wholesaler_module.order.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.order.view.IWholesalerOrderRefundView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.order.AgreeCancelOrderBean;
import com.torsanix.model.wholesaler_entity.order.OrderRefundBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class WholesalerOrderRefundPresenter extends BasePresenter<IWholesalerOrderRefundView> {
    public WholesalerOrderRefundPresenter(Context context, IWholesalerOrderRefundView viewCallback) {
        super(context, viewCallback);
    }


    public void getRefundInfo(String orderId) {
        // The page loader is shown on every call; this method has no refresh flag to skip it.
        mViewCallback.showPageLoadingView();
        Type entityType = TypeUtils.getType(OrderRefundBean.class);
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_REFUND_INFO, params, new GenericsTypeCallback<OrderRefundBean>(entityType) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                // Errors switch the view to its network-error state, then toast the server message
                // if there is one.
                mViewCallback.onNetworkError();
                String msg = error.getMessage();
                if (!TextUtils.isEmpty(msg)) mViewCallback.showToast(msg);
            }

            @Override
            public void onSuccess(Result<OrderRefundBean> response, int id) {
                mViewCallback.hidePageLoadingView();
                // A null wrapper or null data is also reported through onNetworkError, so the view
                // cannot tell it apart from a transport failure.
                if (response!=null&&response.getData()!=null){
                    mViewCallback.showOrderRefundSuccess(response.getData());
                }else {
                    mViewCallback.onNetworkError();
                }
            }
        });
    }

    public void agreeCancelOrder(String orderId) {
        mViewCallback.showLoadingDialog();
        // The id is concatenated into the query string; for example, order id 42 yields the cancel
        // URL followed by ?id=42.
        OkRestUtils.getJson(context, B2bInterfaceValues.WHOLESALER.WHOLE_SALER_CANCEL_ORDER
                + "?id="+orderId, new GenericsCallback<AgreeCancelOrderBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                String msg = error.getMessage();
                if (!TextUtils.isEmpty(msg)) mViewCallback.showToast(msg);
            }

            @Override
            public void onSuccess(AgreeCancelOrderBean response, int id) {
                mViewCallback.hideLoadingDialog();
                // Status 1 confirms the cancellation and status 0 toasts the server's message; any
                // other status only closes the dialog and gives no feedback.
                if (response.getStatus()==1){
                    mViewCallback.showCancelSuccess();
                }else if (response.getStatus()==0){
                    String msg = response.getMessage();
                    if (!TextUtils.isEmpty(msg)) mViewCallback.showToast(msg);
                }
            }
        });
    }
}
