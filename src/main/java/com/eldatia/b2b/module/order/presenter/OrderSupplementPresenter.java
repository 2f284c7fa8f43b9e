/*
 * Fetches payment information for one order and hands it, together with the order given earlier,
 * to the view's goToPay. It does not extend BasePresenter and keeps its own view and context
 * references. setOrderBean must be called before the reply arrives, because mOrderBean is read
 * only inside the success callback and starts out null.
 */
package com.eldatia.b2b.module.order.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.module.order.view.IOrderSupplementView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.order_entity.DingdanBean;
import com.torsanix.model.sgin_entity.SignOrderBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class OrderSupplementPresenter  {

    IOrderSupplementView mViewCallback;
    DingdanBean mOrderBean;
    Context mContext;

    public void setOrderBean(DingdanBean bean) {
        this.mOrderBean = bean;
    }
    public OrderSupplementPresenter(Context context, IOrderSupplementView viewCallback) {
        mViewCallback =viewCallback;
        mContext = context;
    }

    public void requestData(String orderId) {
       // The page loading view is hidden on both success and error.
       mViewCallback.showPageLoadingView();
        Map<String,String> map = new HashMap<>();
        map.put("orderId",orderId);
         OkRestUtils.postJson(mContext, B2bInterfaceValues.OrderInterface.WILL_PAY_INFO, map, new GenericsV2Callback<SignOrderBean>() {
             @Override
             public void onError(Call call, ErrorEntity error, int id) {
                 mViewCallback.hidePageLoadingView();
                 // A null error hides the loading view without any toast.
                 if(error!=null){
                     ToastUtils.show(mContext,error.getMessage());
                 }
             }

             @Override
             public void onSuccess(Result<SignOrderBean> response, int id) {
                 mViewCallback.hidePageLoadingView();
                 // mOrderBean is read when the reply arrives, not when the request was sent.
                 mViewCallback.goToPay(mOrderBean, response.getData());
             }
         });
    }
}
