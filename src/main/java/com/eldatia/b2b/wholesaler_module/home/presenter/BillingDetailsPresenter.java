/*
 * Loads a paged list of billing detail records from the wholesaler billing endpoint and passes
 * each page to the shared success and error handlers of BaseV2Presenter. refreshData restarts at
 * page 1 and loadMore requests the next page; both resend the parameter map kept from the last
 * request. requestListData starts a request with a map the caller supplies. The page counter
 * advances only when a response arrives, so the next loadMore asks for the page after the last one
 * loaded.
 */
package com.eldatia.b2b.wholesaler_module.home.presenter;

import android.content.Context;
import android.util.Log;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BaseV2Presenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.home.view.IBillingDetailsView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.BillingDetailBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class BillingDetailsPresenter extends BaseV2Presenter<IBillingDetailsView> {

    /**
     * Holds the page to request next. It starts at 1 and onSuccess increments it, so after page 1
     * loads it holds 2.
     */
    public int mCurrentPage = 1;
    public int mPageSize = 10;
    /**
     * Holds the filter map from the most recent request. refreshData and loadMore resend it, and
     * the paging and sort keys are written into it on every request.
     */
    public Map<String, String> mParams;

    public BillingDetailsPresenter(Context context, IBillingDetailsView viewCallback) {
        super(context, viewCallback);
    }

    public void refreshData() {
        // Resetting the counter before the request makes the pageIndex sent equal to 1.
        this.mCurrentPage = 1;
        this.isRefresh = true;
        requestBillingDetailsList(mParams);
    }

    public void loadMore() {
        this.isLoadMore = true;
        requestBillingDetailsList(mParams);
    }

    public void requestListData(Map<String, String> params) {
        requestBillingDetailsList(params);
    }

    public void requestBillingDetailsList(Map<String, String> params){
        // The full-page loading view appears only on a first load, when neither the refresh flag
        // nor the load-more flag from the base presenter is set.
        if (!isLoadMore && !isRefresh) {
            mViewCallback.showPageLoadingView();
        }
        if (!isLoadMore && !isRefresh) {
            mViewCallback.showPageLoadingView();
        }

        // A null map is replaced with a new one so the paging keys can be added. The map is then
        // stored in mParams, so a map the caller passes in is modified in place and reused by
        // later refreshData and loadMore calls.
        if (params == null) {
            params = new HashMap();
        }
        mParams = params;
        params.put("pageIndex", mCurrentPage + "");
        params.put("pageSize", mPageSize + "");
        params.put("sortField", "createTime");
        params.put("sortOrder", "1");

        // Builds the generic page type so the callback can parse the JSON body into
        // PageDataEntity<BillingDetailBean>.
        Type type = TypeUtils.getPageType(BillingDetailBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.BILLING_DETAILS, params, new GenericsPageCallBack<BillingDetailBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int currPage) {
                // The error is passed on with the current counter, which has not moved because no
                // success arrived.
                onErrorCall(errorEntity, mCurrentPage);
            }

            @Override
            public void onSuccess(PageDataEntity<BillingDetailBean> response, int currPage) {
                // The counter is incremented on every success, even when the response or its data
                // is null, and before the list is forwarded.
                mCurrentPage ++;
                Log.d("debug","===:"+mCurrentPage);
                // The page's list is wrapped in a Result because onSuccessCall takes that shape. A
                // null response or null data reaches neither handler.
                if (response != null && response.getData() != null) {
                    List<BillingDetailBean> list = response.getData().getList();
                    Result<List<BillingDetailBean>> result = new Result<>();
                    result.setData(list);
                    onSuccessCall(result);
                }
            }
        });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
