/*
 * Loads the whole product category list from the wholesaler service and keeps it in two lists: a
 * full copy and the copy the view displays. requestCategaries shows a page loader and posts with
 * no parameters. On an error it shows the network error view; on success it refills both lists and
 * then tells the view to render.
 */
package com.eldatia.b2b.wholesaler_module.product.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.product.view.ICommodityReleaseSortView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.product_entity.ProductCategory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

/**
 *  功能： 获取商品分类的数据
 *
 */
public class CommodityReleaseSortPresenter extends BasePresenter<ICommodityReleaseSortView> {

    //所有的分类的列表
    public List<ProductCategory> mDataAlls = new ArrayList<>();
    //显示的数据列表
    public List<ProductCategory> mDatas = new ArrayList<>();
    public CommodityReleaseSortPresenter(Context context, ICommodityReleaseSortView viewCallback) {
        super(context, viewCallback);
    }

    public void requestCategaries() {
        mViewCallback.showPageLoadingView();
        // This list Type lets the callback parse the reply as a List of ProductCategory.
        Type listType = TypeUtils.getListType(ProductCategory.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PRODUCT_CATEGORY, null, new GenericsTypeCallback<List<ProductCategory>>(listType) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(Result<List<ProductCategory>> response, int id) {
                mViewCallback.hidePageLoadingView();
                // Both lists are cleared first so a repeated request replaces the old data instead
                // of appending to it. They receive the same element objects, so a change to one
                // category shows in both lists.
                mDatas.clear();
                mDataAlls.clear();
                mDatas.addAll(response.getData());
                mDataAlls.addAll(response.getData());
                mViewCallback.viewSuccess();
            }
        });
    }
}
