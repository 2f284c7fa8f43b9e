/*
 * Pages through a product search or a merchant list, choosing the endpoint by the type set through
 * setType: 2 for product search, 0 for the merchant list. The load, refresh and load-more entry
 * points all go through requestUnionShopData, which stores the filter map, writes pageIndex and
 * pageSize into it and posts it. On success the first page also hands the response's banner data
 * to the view. The list then goes to the inherited onSuccessCall before the page advances.
 */
package com.eldatia.b2b.module.product.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BaseV2Presenter;
import com.eldatia.b2b.module.product.view.IBusinessListView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.product_entity.BusinessListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 二级分类列表
 */
public class BusinessListPresenter extends BaseV2Presenter<IBusinessListView> {

    public int mCurrentPage = 1;
    public int mPageSize = 10;
    /**
     * Selects the endpoint; must be set before the first request, and values other than 0 and 2
     * leave the URL empty.
     */
    private int mType;

    public Map<String, String> mParams;
    public List<BusinessListBean.DataBeanX.ListBean> mDatas = new ArrayList<>();
    public BusinessListPresenter(Context context, IBusinessListView mViewCallback) {
        super(context, mViewCallback);
    }

    public void setType(int type) {
        this.mType = type;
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

        if (!isLoadMore && !isRefresh) {
            mViewCallback.showPageLoadingView();
        }
        if (params == null) {
            params = new HashMap<>();
        }
        // Kept so refreshData and loadMore can resend the same filters; the page fields are
        // overwritten in place.
        mParams = params;
        mParams.put("pageIndex", "" + mCurrentPage);
        mParams.put("pageSize", "" + mPageSize);
        String url = "";
        if (mType == 2) {
            url = B2bInterfaceValues.HomeInterface.AD_HOME_PRODUCT_SEARCH;
        } else if (mType == 0) {
            url = B2bInterfaceValues.HomeInterface.MERCHANT_LIST;
        }

        OkRestUtils.postJson(context, url, params, new GenericsCallback<BusinessListBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onErrorCall(error, mCurrentPage);
            }

            @Override
            public void onSuccess(BusinessListBean response, int id) {
                // Banners come only with page 1, so a refresh, which resets the page to 1, passes
                // them again while later pages leave them alone.
                if (mCurrentPage == 1) {
                    mViewCallback.banner(response.getData().getData());
                }
                Result result = new Result();
                result.setData(response.getData().getList());
                onSuccessCall(result);
                // Advanced only on success; a failed page keeps its number so the next loadMore
                // asks for it again.
                mCurrentPage++;
            }
        });

    }

}
