/*
 * Fetches the home category list for the user's store and hands it to the view, showing the
 * loading view while the request runs. The OkHttp callback calls onGetCategoryData or
 * onGetCategoryDataFail directly, and isRegisterEvent returns false so the presenter stays off
 * EventBus. A reply with no data is treated as a failure, which ends in a toast and the view's
 * network error state.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.home.view.IHomeCategoryView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.category_entity.HomeCategoryListEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class HomeCategoryPresenter extends BasePresenter<IHomeCategoryView> {

    public HomeCategoryPresenter(Context context, IHomeCategoryView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    public void getCategoryData() {
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("storageId", StorageOperation.getInstance().getStorageId());
        // The store id fills both storageId and sourceId.
        map.put("sourceId", StorageOperation.getInstance().getStorageId());

        OkRestUtils.postJson(context, B2bInterfaceValues.HomeInterface.HOME_CATEGORY, map, new GenericsCallback<HomeCategoryListEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onGetCategoryDataFail(error);
            }

            @Override
            public void onSuccess(HomeCategoryListEntity response, int id) {
                onGetCategoryData(response);
            }
        });
    }

    public void onGetCategoryData(HomeCategoryListEntity bean) {
        mViewCallback.hidePageLoadingView();
        // Missing data takes the failure path with a new, empty ErrorEntity, so the toast shows
        // whatever message that object holds.
        if (bean.getData() == null) {
            onGetCategoryDataFail(new ErrorEntity());
        } else {
            mViewCallback.onHomeCategoryData(bean.getData());
        }
    }

    /**
     * Called from both the HTTP error callback and the empty data case, so in the latter
     * hidePageLoadingView runs twice.
     */
    public void onGetCategoryDataFail(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, bean.getMessage());
        mViewCallback.onNetworkError();
    }
}
