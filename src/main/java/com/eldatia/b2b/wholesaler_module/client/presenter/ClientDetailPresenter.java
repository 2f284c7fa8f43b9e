/*
 * Presenter for a client detail view. requestData loads a ClientDetailBean and routes the result
 * to the public success and failure handlers, which hide the page loading view and notify
 * IClientDetailView. The presenter registers with EventBus in onCreate and unregisters in
 * onDestroy, so the two calls must come in pairs.
 */
package com.eldatia.b2b.wholesaler_module.client.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.client.view.IClientDetailView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.client_detail_entity.ClientDetailBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ClientDetailPresenter extends BasePresenter<IClientDetailView> {

    public ClientDetailPresenter(Context context, IClientDetailView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts an empty map to BuyCartInterface.GET_CART_NUM and parses the body as a
     * ClientDetailBean.
     */
    public void requestData() {
        mViewCallback.showPageLoadingView();
        HashMap<String, String> params = new HashMap<>();

        OkRestUtils.postJson(context, B2bInterfaceValues.BuyCartInterface.GET_CART_NUM, params, new GenericsCallback<ClientDetailBean>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                onClientDetailRequestNetValueFail(e);
            }

            @Override
            public void onSuccess(ClientDetailBean response, int id) {
                onClientDetailRequestNetValue(response);
            }

        });
    }

    public void onClientDetailRequestNetValue(ClientDetailBean clientDetailBean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onClientDetailRequestNetValue(clientDetailBean);
    }

    /**
     * Failure marks the page as a network error and toasts the server message.
     */
    public void onClientDetailRequestNetValueFail(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onNetworkError();
        ToastUtils.show(context, bean.getMessage());
    }

    /**
     * Shows the page loading view and gathers the fields into a map under the keys as they stand.
     * portMan goes under salesman, visitingCycle under area and photoUrl under address. buyerName
     * and contactNumber go under the two shopkeeper keys.
     */
    public void submitData(String clientName, String clientCode, String clientGrade, String portMan,
                           String visitingCycle, String photoUrl, String buyerName, String contactNumber) {
        mViewCallback.showPageLoadingView();
        Map params = new HashMap();
        params.put("name", clientName);
        params.put("code", clientCode);
        params.put("grade", clientGrade);
        params.put("salesman", portMan);
        params.put("area", visitingCycle);
        params.put("address", photoUrl);
        params.put("shopkeeperName", buyerName);
        params.put("shopkeeperContact", contactNumber);
    }

    /**
     * The submit handlers mirror the request handlers: both hide the loading view first, and
     * failure also flags a network error and toasts the message.
     */
    public void onClientDetailSubmitNetValue() {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onClientDetailSubmitNetValue();
    }

    public void onClientDetailSubmitNetValueFail(ErrorEntity errorEntity) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onNetworkError();
        ToastUtils.show(context, errorEntity.getMessage());
    }
}
