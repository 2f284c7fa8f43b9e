/*
 * Pages through a sub-category item list using the inherited isRefresh and isLoadMore flags.
 * requestListData starts a load with new filters, refreshData restarts at page 1 with the stored
 * filters, and loadMore asks for the next page. All three go through requestUnionShopData, which
 * stores the map and writes the page fields into it. mCurrentPage advances only after a successful
 * response, so a failed request leaves it unchanged and a retry asks for the same page.
 */
package com.eldatia.b2b.module.product.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BaseV2Presenter;
import com.eldatia.b2b.module.product.view.IBusinessItemListView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.product_entity.BusinessItemListBean;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

/**
 * 二级分类列表
 */
public class BusinessItemListPresenter extends BaseV2Presenter<IBusinessItemListView> {

    /**
     * Next page to request; starts at 1 and is incremented in onSuccess.
     */
    public int mCurrentPage = 1;
    public int mPageSize = 10;
    public Map<String, String> mParams;

    public BusinessItemListPresenter(Context context, IBusinessItemListView mViewCallback) {
        super(context, mViewCallback);

    }

    public void refreshData() {
        mCurrentPage = 1;
        isRefresh = true;
        requestUnionShopData(mParams);
    }

    public void loadMore() {
        isLoadMore = true;
        requestUnionShopData(mParams);
    }

    public void requestListData(Map<String, String> params) {
        requestUnionShopData(params);
    }

    /**
     * 联盟商家二级分类数据
     */
    public void requestUnionShopData(Map<String, String> params) {

        // The full-page loading view shows only for a plain load, not during a refresh or
        // load-more.
        if (!isLoadMore && !isRefresh) {
            mViewCallback.showPageLoadingView();
        }
        if (params == null) {
            params = new HashMap<>();
        }
        // The caller's map is kept and its pageIndex and pageSize are overwritten in place, so
        // loadMore resends the same filters with the new page.
        mParams = params;
        mParams.put("pageIndex", "" + mCurrentPage);
        mParams.put("pageSize", "" + mPageSize);
        OkRestUtils.postJson(context, B2bInterfaceValues.HomeInterface.AD_HOME_SECOND_CATEGORY_LIST, params, new GenericsV2Callback<BusinessItemListBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onErrorCall(error, mCurrentPage);
            }

            @Override
            public void onSuccess(Result<BusinessItemListBean> response, int id) {
                Result result = new Result();
                // A null response data is passed on as null list data.
                result.setData(response.getData() == null ? null : response.getData().getList());
                onSuccessCall(result);
                // Incremented after the result is handed on, e.g. page 1 loads and the next
                // loadMore sends pageIndex 2.
                mCurrentPage++;
            }
        });

    }

}
