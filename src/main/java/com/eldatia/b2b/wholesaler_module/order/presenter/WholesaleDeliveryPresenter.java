/*
 * Presenter for the wholesaler delivery screen, covering three independent requests: the logistics
 * company list, the order confirmation info and the delivery submission. After a successful load,
 * the logistics list is cached in a field so the view can read it through getLogisticsList when
 * building its selection dialog. Order info and delivery each return early on empty input.
 * Otherwise they report success only when the response status equals "1", and toast the server
 * message for any other status.
 */
package com.eldatia.b2b.wholesaler_module.order.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.order.view.IWholesaleDeliveryView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.order.LogisticsBean;
import com.torsanix.model.wholesaler_entity.order.OrderConfirmInfo;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class WholesaleDeliveryPresenter extends BasePresenter<IWholesaleDeliveryView> {

    /**
     * Null until getLogistics first succeeds. Each later success replaces it.
     */
    private List<LogisticsBean> mLogisticsList;

    public WholesaleDeliveryPresenter(Context context,
                                      IWholesaleDeliveryView viewCallback) {
        super(context, viewCallback);
    }

    public List<LogisticsBean> getLogisticsList() {
        return mLogisticsList;
    }

    /**
     * With isShowLoading false, the list is prefetched silently: no dialog is shown or hidden and
     * the selection dialog is not opened, but the cache is still filled.
     */
    public void getLogistics(final boolean isShowLoading) {
        if (isShowLoading) {
            mViewCallback.showLoadingDialog();
        }
        Type entity = TypeUtils.getListType(LogisticsBean.class);
        OkRestUtils.getJson(context, B2bInterfaceValues.WHOLESALER.GET_LOGITICS_LIST,
                new GenericsTypeCallback<List<LogisticsBean>>(entity) {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        // On failure, only the dialog is hidden. No message is shown and the cache
                        // keeps its earlier value.
                        if (isShowLoading) {
                            mViewCallback.hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(Result<List<LogisticsBean>> response, int id) {
                        mLogisticsList = response.getData();
                        if (isShowLoading) {
                            mViewCallback.hideLoadingDialog();
                            // The selection dialog opens after the cache is set, so the view reads
                            // the fresh list from getLogisticsList.
                            mViewCallback.showSelectLogisticsDialog(true);
                        }
                    }
                });
    }

    public void getOrderConfirmInfo(String orderId) {
        // A null or empty id returns before any loading view is shown, so there is nothing to
        // hide.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        Type type = TypeUtils.getType(OrderConfirmInfo.class);
        paramMap.put("id", orderId);
        mViewCallback.showPageLoadingView(false);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_ORDER_CONFIRM_INFO, paramMap,
                new GenericsTypeCallback<OrderConfirmInfo>(type) {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        mViewCallback.hidePageLoadingView();
                        mViewCallback.onNetworkError();
                        ToastUtils.show(context, e.getMessage());
                        // A failure whose status is neither empty nor "10000" closes the screen.
                        // For example, a null status fails both equals checks and also finishes
                        // it. The cast requires the presenter to have been built with an Activity
                        // context; otherwise it throws ClassCastException.
                        if (!"".equals(e.getStatus())
                                && !"10000".equals(e.getStatus())) {
                            ((Activity) context).finish();
                        }
                    }

                    @Override
                    public void onSuccess(Result<OrderConfirmInfo> response, int id) {
                        mViewCallback.hidePageLoadingView();
                        if ("1".equals(response.getStatus())) {
                            mViewCallback.getOrderConfirmInfoResult(response.getData());
                        } else {
                            ToastUtils.show(context, response.getMessage());
                        }
                    }

                });
    }

    /**
     * params is an already-serialized JSON string, posted as the body unchanged. Building it is
     * the caller's job.
     */
    public void shopOrderDelivery(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJsonString(context, B2bInterfaceValues.WHOLESALER.SHOP_ORDER_DELIVERY, params, new GenericsCallback<BaseEntity>() {

            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, e.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                // A parsed body with any status other than "1" counts as a rejection: the dialog
                // is hidden and only the message is toasted.
                if ("1".equals(response.getStatus())) {
                    mViewCallback.shopOrderDeliverySuccess();
                } else {
                    ToastUtils.show(context, response.getMessage());
                }
            }
        });
    }

}
