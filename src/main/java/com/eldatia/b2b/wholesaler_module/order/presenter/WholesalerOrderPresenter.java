/*
 * Loads the seller's order summary and passes the outcome to the view. Separately, it posts an
 * order-time check and discards the result. getWholesalerOrderInfo uses a type-aware callback, so
 * the reply parses into a Result wrapping the summary bean. An error, empty data and real data
 * each lead to a different view state. Both callbacks hide the page loader unconditionally,
 * including on refresh, when it was not shown.
 */
package com.eldatia.b2b.wholesaler_module.order.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.order.view.IWholesalerOrderView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.order.SellerOrderInfoBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class WholesalerOrderPresenter extends BasePresenter<IWholesalerOrderView> {
    public WholesalerOrderPresenter(Context context, IWholesalerOrderView viewCallback) {
        super(context, viewCallback);
    }

    public void getWholesalerOrderInfo(boolean isRefresh){
        // On refresh the full-page loader is not shown, yet both callbacks still call hide
        // unconditionally.
        if (!isRefresh)
            mViewCallback.showPageLoadingView();
        // The reflective Type lets GenericsTypeCallback deserialize the body into
        // Result<SellerOrderInfoBean> rather than a raw object.
        Type entityType = TypeUtils.getType(SellerOrderInfoBean.class);
        OkRestUtils.getJson(context, B2bInterfaceValues.WHOLESALER.ORDER_INFO, new GenericsTypeCallback<SellerOrderInfoBean>(entityType) {
            @Override
            public void onError(Call call, com.torsanix.model.basic_entity.ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showSellerOrderInfoFail();
                String msg = error.getMessage();
                // The failure state is shown first; a toast follows only when the server supplied
                // a non-empty message.
                if (!TextUtils.isEmpty(msg)) mViewCallback.showToast(msg);
            }

            @Override
            public void onSuccess(Result<SellerOrderInfoBean> response, int id) {
                mViewCallback.hidePageLoadingView();
                SellerOrderInfoBean orderInfoBean=  response.getData();
                // A successful call that carries no data is shown as an empty state, not as a
                // failure.
                if (orderInfoBean==null){
                    mViewCallback.showSellerOrderInfoNotValue();
                }else {
                    mViewCallback.showSellerOrderInfoSuccess(orderInfoBean);
                }
            }
        });
    }

    /**
     * 请求服务端校验订单时间，结果不做处理
     */
    public void checktime(String id){
        Map<String,String> params=new HashMap<>();
        params.put("id",id);
        // Neither callback touches the view, so no loader, toast or state change appears however
        // the request ends.
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.CHECKTIME, params, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {

            }

            @Override
            public void onSuccess(BaseEntity response, int id) {

            }
        });
    }
}
