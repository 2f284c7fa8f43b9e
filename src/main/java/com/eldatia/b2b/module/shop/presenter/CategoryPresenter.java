/*
 * Loads a storage's category list and its freight and distance info with JSON POST requests and
 * passes each result or failure to the ICategoryView callback. Each request shows the page loading
 * view first, and its success and failure handlers both hide it again. The category request picks
 * its endpoint from areaType, so setAreaType must be called before getCategoryData for an area
 * endpoint to be used. A category response whose data is null is handled as a failure.
 */
package com.eldatia.b2b.module.shop.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.shop.view.ICategoryView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.category_entity.FreightAndDistanceBean;
import com.torsanix.model.category_entity.HomeCategoryListEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class CategoryPresenter extends BasePresenter<ICategoryView> {

    /**
     * Only "directlyArea" and "shareArea" change the category endpoint; null or any other value
     * keeps the pool merchant endpoint.
     */
    private String areaType;

    public CategoryPresenter(Context context, ICategoryView viewCallback) {
        super(context, viewCallback);
    }

    public void getCategoryData(String storageId) {
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("storageId", storageId);
        String method = B2bInterfaceValues.PoolMerchantInterface.CATEGORY;
        // Calling equals on the literal lets a null areaType fall through to the default endpoint
        // instead of throwing.
        if ("directlyArea".equals(areaType)) {
            method = B2bInterfaceValues.AreaInterface.DIRECTLY_CATEGORY;
        } else if ("shareArea".equals(areaType)) {
            method = B2bInterfaceValues.AreaInterface.SHARE_CATEGORY;
        }
        // sourceId comes from the storage held by StorageOperation, which can differ from the
        // storageId passed in.
        map.put("sourceId", String.valueOf(StorageOperation.getInstance().getStorageId()));
        OkRestUtils.postJson(context, method, map, new GenericsCallback<HomeCategoryListEntity>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                onGetCategoryDataFail(bean);
            }

            @Override
            public void onSuccess(HomeCategoryListEntity response, int id) {
                onGetCategoryData(response);
            }
        });
    }

    public void onGetCategoryData(HomeCategoryListEntity bean) {
        mViewCallback.hidePageLoadingView();
        // Null data goes to the failure path with a new ErrorEntity, so the toast shows whatever
        // message an empty ErrorEntity holds, and hidePageLoadingView runs a second time there.
        if (bean.getData() == null) {
            onGetCategoryDataFail(new ErrorEntity());
        } else {
            mViewCallback.onCategoryData(bean.getData());
        }
    }

    public void onGetCategoryDataFail(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        // The toast is shown before the view is told about the failure.
        ToastUtils.show(context, bean.getMessage());
        mViewCallback.onCategoryDataFail();
    }

    public void getFreightAndDistance(String storageId) {
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("storageId", storageId);
        String method = B2bInterfaceValues.PoolMerchantInterface.FRIEGHT_DISTANCE;
        OkRestUtils.postJson(context, method, map, new GenericsCallback<FreightAndDistanceBean>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                onFreightAndDistanceFail(bean);
            }

            @Override
            public void onSuccess(FreightAndDistanceBean response, int id) {
                onFreightAndDistance(response);
            }
        });
    }

    public void onFreightAndDistance(FreightAndDistanceBean bean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onFreightAndDistance(bean.getData());
    }

    /**
     * Unlike the category failure, this path shows no toast and ignores the error bean.
     */
    public void onFreightAndDistanceFail(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onFreightAndDistanceFail();
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
