/*
 * Posts the current storage id as JSON to an endpoint chosen by the caller and passes the data
 * part of the result to the view. Failures are ignored: onError does nothing, so the view gets no
 * callback when the request fails.
 */
package com.eldatia.b2b.module.second_page.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.second_page.view.IAreaProductListView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.shop_entity.AreaDataBean;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class AreaProductListPresenter extends BasePresenter<IAreaProductListView> {
   /**
    * The endpoint is fixed at construction, so one presenter class can serve different area lists
    * that take the same parameters.
    */
   private String mApi;

    public AreaProductListPresenter(Context context, IAreaProductListView viewCallback, String api) {
        super(context, viewCallback);
        mApi=api;
    }

    public void getAreaProductList(){
        Map<String, String> params = new HashMap<>();
        params.put("storageId", StorageOperation.getInstance().getStorageId());
        OkRestUtils.postJson(context, mApi, params, new GenericsV2Callback<AreaDataBean>() {
            @Override
            public void onSuccess(Result<AreaDataBean> response, int id) {
                // Only the payload inside the Result wrapper reaches the view, not the wrapper
                // itself.
                mViewCallback.getAreaProductListResult(response.getData());
            }

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int reqId) {

            }
        });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
