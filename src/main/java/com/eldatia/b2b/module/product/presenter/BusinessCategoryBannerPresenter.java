/*
 * Fetches the banners and sub-categories under one parent category in a single request and hands
 * each to the view. Banners are passed whenever data is present, even if the banner list is null
 * or empty, while categories are passed only when the list has entries. On failure the error
 * message is toasted if an error object exists, and onLoadError is always called.
 */
package com.eldatia.b2b.module.product.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.product.view.IBusinessCategoryBannerView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.product_entity.BusinessCategoryBannerBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

/**
 * 二级分类
 */
public class BusinessCategoryBannerPresenter extends BasePresenter<IBusinessCategoryBannerView> {

    public BusinessCategoryBannerPresenter(Context context, IBusinessCategoryBannerView mViewCallback) {
        super(context, mViewCallback);
    }

    /**
     * 联盟商家二级分类数据
     */
    public void requestUnionShopData(String categoryId) {
        Map<String, String> params = new HashMap<>();
        // The given category id is sent as parentId, the only request field.
        params.put("parentId", categoryId);
        OkRestUtils.postJson(context, B2bInterfaceValues.HomeInterface.AD_HOME_SECOND_CATEGORY_BANNER, params, new GenericsV2Callback<BusinessCategoryBannerBean>() {
            @Override
            public void onSuccess(Result<BusinessCategoryBannerBean> response, int id) {
                if (response.getData() != null) {
                    mViewCallback.onDataBanner(response.getData().getBanners());
                }
                if (response.getData() != null && response.getData().getCategorys() != null && response.getData().getCategorys().size() > 0) {
                    mViewCallback.onDataCategory(response.getData().getCategorys());
                }

            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // The null check lets onLoadError run even without an error object.
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
                mViewCallback.onLoadError();

            }
        });

    }
}
