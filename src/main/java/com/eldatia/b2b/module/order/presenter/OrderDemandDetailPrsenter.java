/*
 * Drives a demand-order detail screen through three POST requests: load the detail, cancel the
 * order, and fetch payment info. The loaded detail is kept in mData. requestPay depends on it,
 * because parserDataPay takes the order id and payPrice from mData and does nothing if the detail
 * has not loaded. Each request shows a loading indicator and hides it in both callbacks. Results
 * reach the view through viewState overloads, errors through a toast or the error view. getStatus
 * turns status codes 1–5 into display labels.
 */
package com.eldatia.b2b.module.order.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.order.view.IOrderDemandDetail;
import com.eldatia.b2b.module.pay.activity.PayActivity;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.order_entity.OrderDemadnCancel;
import com.torsanix.model.order_entity.OrderDemadnDetail;
import com.torsanix.model.order_entity.OrderDemadnPay;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class OrderDemandDetailPrsenter extends BasePresenter<IOrderDemandDetail> {

    public static final int SERVICE_SUCCESS = 1;
    public static final int SERVICE_EMPTY = 2;
    public static final int SERVICE_ERROR = 3;
    /**
     * The last detail loaded successfully. requestPay needs it, and it stays null until
     * requestOrderDetail succeeds.
     */
    private OrderDemadnDetail mData;

    public OrderDemandDetailPrsenter(Context context, IOrderDemandDetail orderDemandDetailFragment) {
        super(context, orderDemandDetailFragment);
    }

    public void requestOrderDetail(String id) {
        mViewCallback.showPageLoadingView();
        Map map = new HashMap();
        // Concatenation turns the id into a string field; a null id is sent as the text "null".
        map.put("id", "" + id);
        OkRestUtils.postJson(context, B2bInterfaceValues.OrderInterface.DEMAND_ORDER_DETAIL, map, new GenericsCallback<OrderDemadnDetail>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                // When the detail fails to load, the view's error state is shown instead of a
                // toast.
                mViewCallback.viewError();
            }


            @Override
            public void onSuccess(OrderDemadnDetail response, int id) {
                mViewCallback.hidePageLoadingView();
                parserData(response);
            }
        });
    }

    private void parserData(OrderDemadnDetail response) {
        // The detail is cached before the view sees it, so a later requestPay can use its id and
        // price.
        mData = response;
        mViewCallback.viewState(response);
    }

    /**
     * 取消按钮
     */
    public void requestCancelOrder(String id) {
        mViewCallback.showLoadingDialog();
        Map map = new HashMap();
        map.put("id", "" + id);
        OkRestUtils.postJson(context, B2bInterfaceValues.OrderInterface.DEMAND_ORDER_CANCEL, map, new GenericsCallback<OrderDemadnCancel>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(OrderDemadnCancel response, int id) {
                mViewCallback.hideLoadingDialog();
                parserDataCancel(response);
            }
        });
    }

    private void parserDataCancel(OrderDemadnCancel response) {
        // Sets _code on the response to 1 whatever the server sent, then gives it to the view.
        response._code = 1;

        mViewCallback.viewState(response);
    }

    /**
     * 支付
     */
    public void requestPay(String id) {
        mViewCallback.showLoadingDialog();
        Map map = new HashMap();
        map.put("id", "" + id);
        OkRestUtils.postJson(context, B2bInterfaceValues.OrderInterface.DEMAND_WILLPAYINFO, map, new GenericsCallback<OrderDemadnPay>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(OrderDemadnPay response, int id) {
                mViewCallback.hideLoadingDialog();
                parserDataPay(response);
            }
        });
    }

    private void parserDataPay(OrderDemadnPay response) {
        // If the detail has not loaded, the payment info is dropped and nothing opens; the loading
        // dialog has already been hidden. Otherwise PayActivity opens with the cached order id and
        // payPrice and the pay ways from this response.
        if (mData != null)
            PayActivity.startMe(context, String.valueOf(mData.data.id), mData.data.payPrice, 1,response.data.canUsePayWays);
    }

    /**
     * Turns a status code into a label, for example 2 gives "待支付". Any code outside 1–5 gives an
     * empty string.
     */
    public String getStatus(int status) {
        if (status == 1) {
            return "采购中";
        } else if (status == 2) {
            return "待支付";
        } else if (status == 3) {
            return "已支付";
        } else if (status == 4) {
            return "已完成";
        } else if (status == 5) {
            return "已失效";
        }
        return "";
    }

}
