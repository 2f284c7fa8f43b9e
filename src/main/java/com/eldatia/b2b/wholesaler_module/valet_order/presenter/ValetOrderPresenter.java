/*
 * Loads the category list for the valet-order screen. getCategoryData shows the loading view,
 * posts the storage id, and sends the callback to onGetCategoryData or onGetCategoryDataFail. Both
 * handlers hide the loading view first. A success response whose data list is null is treated as a
 * failure, which shows the error message as a toast and calls the view's onNetworkError.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.valet_order.view.IValetOrderView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.category_entity.HomeCategoryListBean;
import com.torsanix.model.category_entity.HomeCategoryListEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ValetOrderPresenter extends BasePresenter<IValetOrderView> {
    public ValetOrderPresenter(Context context, IValetOrderView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }


    /**
     * 获取首页分类数据
     */
    public void getCategoryData() {
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        // storageId and sourceId are both sent the same value, the storage id held by
        // StorageOperation.
        map.put("storageId", StorageOperation.getInstance().getStorageId());
        map.put("sourceId", StorageOperation.getInstance().getStorageId());
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.VALET_ORDER_CATEGORY, map, new GenericsCallback<HomeCategoryListEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                ValetOrderPresenter.this.onGetCategoryDataFail(error);
            }

            @Override
            public void onSuccess(HomeCategoryListEntity response, int id) {
                ValetOrderPresenter.this.onGetCategoryData(response);
            }
        });
    }

    /**
     * 首页分类数据获取  成功
     */
    public void onGetCategoryData(HomeCategoryListEntity bean) {
        mViewCallback.hidePageLoadingView();
        List<HomeCategoryListBean> resultBeanList = bean.getData();

        // A null list goes to the failure path with a fresh ErrorEntity, so the view gets
        // onNetworkError and not onHomeCategoryData. An empty but non-null list is passed through
        // as data.
        if (resultBeanList == null) {
            onGetCategoryDataFail(new ErrorEntity());
            return;
        }
        mViewCallback.onHomeCategoryData(resultBeanList);
    }

    /**
     * 获取首页分类数据失败
     */
    public void onGetCategoryDataFail(ErrorEntity bean) {

        mViewCallback.hidePageLoadingView();
        // The toast text is whatever message the ErrorEntity carries, for the synthetic error as
        // well as for real network errors.
        ToastUtils.show(context, bean.getMessage());
        mViewCallback.onNetworkError();

    }
}
