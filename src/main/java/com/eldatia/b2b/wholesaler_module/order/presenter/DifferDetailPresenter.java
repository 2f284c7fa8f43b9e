/*
 * Presenter that loads the difference products of one wholesaler order. requestDiffProducts posts
 * the order id as JSON, and the response is parsed into a Result wrapping DifferDetailBean. A page
 * loading view is shown for the duration and hidden in both outcomes. The view then receives
 * either the data or a network-error notice.
 */
package com.eldatia.b2b.wholesaler_module.order.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.order.view.IDifferDetailView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.order.DifferDetailBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class DifferDetailPresenter extends BasePresenter<IDifferDetailView> {

    public DifferDetailPresenter(Context context,
                                 IDifferDetailView viewCallback) {
        super(context, viewCallback);
    }

    public void requestDiffProducts(String orderId) {
        mViewCallback.showPageLoadingView(false);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", orderId);
        // The Type object is handed to the callback so it knows which class to parse the wrapped
        // data into.
        Type type = TypeUtils.getType(DifferDetailBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.DIFF_PRODUCT, paramMap,
                new GenericsTypeCallback<DifferDetailBean>(type) {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        mViewCallback.hidePageLoadingView();
                        // On failure the view is told through onNetworkError, so it can switch to
                        // its error state, and the message is also toasted.
                        mViewCallback.onNetworkError();
                        ToastUtils.show(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<DifferDetailBean> response, int id) {
                        mViewCallback.hidePageLoadingView();
                        // The data is passed on as returned, with no status check, so the view
                        // must cope with whatever getData yields.
                        mViewCallback.diffProductsSuccess(response.getData());
                    }
                });
    }

}
