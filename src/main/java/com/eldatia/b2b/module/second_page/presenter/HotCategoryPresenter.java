/*
 * Posts the current storage id to the hot-category endpoint and passes the returned data to the
 * view. The view is called only when both the entity and its data are non-null. Errors are
 * ignored, so a failed request produces no view callback.
 */
package com.eldatia.b2b.module.second_page.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.second_page.view.ICategoryView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.home_entity.HotCategoryEntity;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class HotCategoryPresenter extends BasePresenter<ICategoryView> {

    public HotCategoryPresenter(Context context, ICategoryView viewCallback) {
        super(context, viewCallback);
    }

    public void getHotCategory() {
        Map<String, String> params = new HashMap<>();
        // The key is spelled "StorageId" with a capital S here, unlike the lowercase "storageId"
        // the sibling presenters send.
        params.put("StorageId", StorageOperation.getInstance().getStorageId());

        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.HOTCATEGORY, params, new GenericsCallback<HotCategoryEntity>() {

            @Override
            public void onSuccess(HotCategoryEntity dataBean, int requestId) {
                // Both levels are checked because either the parsed entity or its data may be
                // missing.
                if (dataBean != null && dataBean.getData() != null)
                {
                    mViewCallback.setDataForview(dataBean.getData());
                }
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
