/*
 * Fetches per-product sales data for a start and end time as a list and passes it to an
 * ISaleProductView. reload resends the range from the last getSaleMoney call. On failure the
 * loader is hidden and the view gets onNetworkError, with no toast.
 */
package com.eldatia.b2b.wholesaler_module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.home.view.ISaleProductView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.home_entity.SaleProductBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class SaleProductPresenter extends BasePresenter<ISaleProductView> {
    /**
     * Last requested range, kept for reload. Both are null before the first getSaleMoney call.
     */
    private String startTime;
    private String endTime;

    public SaleProductPresenter(Context context, ISaleProductView viewCallback) {
        super(context, viewCallback);
    }

    public void getSaleMoney(String startTime,String endTime) {
        this.startTime=startTime;
        this.endTime=endTime;
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("startTime", startTime);
        map.put("endTime",endTime);
        // getListType makes the callback parse data as List<SaleProductBean> rather than as a
        // single bean.
        Type type= TypeUtils.getListType(SaleProductBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_SALE_PRODUCT_DATA, map, new GenericsTypeCallback<List<SaleProductBean>>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(Result<List<SaleProductBean>> response, int id) {
                mViewCallback.hidePageLoadingView();
                // The list reaches onSetSaleProductData as parsed, with no null or empty check.
                mViewCallback.onSetSaleProductData(response.getData());
            }
        });
    }

    public void reload() {
        getSaleMoney(startTime, endTime);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
