/*
 * Pages through the union-shop list for the current storage. mCurrentPage, mParams and the
 * inherited isRefresh and isLoadMore flags are shared by refreshData, loadMore and
 * requestUnionShopData. Responses are handed to the base class's onSuccessCall and onErrorCall.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BaseV2Presenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.home.view.IUnionShopView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.product_entity.UnionShopListListBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class UnionShopPresenter extends BaseV2Presenter<IUnionShopView> {

    /**
     * This is the next page to request. It advances only after a successful response, so a failed
     * page is requested again by the next loadMore.
     */
    public int mCurrentPage = 1;
    public int mPageSize = 10;
    public List<UnionShopListListBean.DataBean> mDatas = new ArrayList<>();

    public UnionShopPresenter(Context context, IUnionShopView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 参数
     */
    private Map<String, String> mParams;

    /**
     * 内容刷新
     */
    public void refreshData() {
        // Resetting to 1 restarts paging. For example, after a refresh succeeds the page becomes
        // 2, so the following loadMore asks for pageIndex 2.
        mCurrentPage = 1;
        isRefresh = true;
        requestUnionShopData(mParams);

    }

    /**
     * 内容加载更多
     */
    public void loadMore() {
        isLoadMore = true;
        // This reuses the last stored parameters. If no request has run yet, mParams is null and
        // requestUnionShopData creates a fresh map.
        requestUnionShopData(mParams);
    }

    public void requestListData(Map<String, String> params) {
        requestUnionShopData(params);
    }

    /**
     * 请求联盟店数据
     */

    public void requestUnionShopData(Map<String, String> params) {
        // The full-page loader appears only for a plain load; refresh and load-more skip it.
        if (!isLoadMore && !isRefresh) {
            mViewCallback.showPageLoadingView();
        }
        if (params == null) {
            params = new HashMap<>();
        }
        // The caller's map is kept and written into, so the paging keys and sourceId overwrite any
        // the caller set and persist for later refreshData and loadMore calls.
        mParams = params;
        mParams.put("pageIndex", mCurrentPage + "");
        mParams.put("pageSize", mPageSize + "");
        // The storage id is read on every call, so a change of current storage takes effect on the
        // next page requested.
        mParams.put("sourceId", StorageOperation.getInstance().getStorageId() + "");// 当前仓库id
        Type type = TypeUtils.getListType(UnionShopListListBean.DataBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.PoolMerchantInterface.POOL_MERCHANT_LIST, mParams, new GenericsTypeCallback<UnionShopListListBean.DataBean>(type) {

            @Override
            public void onSuccess(Result<UnionShopListListBean.DataBean> response, int id) {
                mCurrentPage++;
                //成功的回调
                onSuccessCall(response);
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onErrorCall(error, mCurrentPage);
            }
        });

    }


}
