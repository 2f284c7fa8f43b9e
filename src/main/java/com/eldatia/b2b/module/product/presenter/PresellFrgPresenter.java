/*
 * Pages through presale products for one activity, twenty per request, and feeds each page to an
 * IPresellListView. loadFirstPage and loadMoreData set the page counter and then call
 * actionLoadData, which posts the page index, storage ids and activityId via RestUtils to the
 * shared orderListHandler; that handler binds data, reports an empty result or shows errors on the
 * view. A missing network or a transport failure rolls the counter back one page, never below 1.
 * onCreate registers with EventBus and onDestroy unregisters, so the two must be called as a pair.
 */
package com.eldatia.b2b.module.product.presenter;

import android.content.Context;

import com.loopj.android.http.ext.GsonObjectHttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.product.view.IPresellListView;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.product_entity.PresellProductData;
import com.torsanix.utils.ext.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

public class PresellFrgPresenter extends BasePresenter<IPresellListView> {
    /**
     * 1-based index of the page last requested; loadMoreData advances it before the request, and
     * failures step it back.
     */
    private int mCurrentPage = 1;
    /**
     * Sent as categoryNo1Array; set it with setActivityId before loading, otherwise null goes into
     * the params.
     */
    private String activityId;

    public PresellFrgPresenter(Context context, IPresellListView view) {
        super(context, view);
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }


    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    /**
     * 刷新数据 此方法加载第一页的数据
     */

    public void loadFirstPage(boolean isNeedProgress) {
        // When isNeedProgress is false the current list stays on screen until the new first page
        // arrives.
        if (isNeedProgress) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }
        mCurrentPage = 1;
        actionLoadData();
    }

    /**
     * 加载更多数据
     */

    public void loadMoreData() {
        // Net effect is mCurrentPage + 1, e.g. 2 becomes 3, before the request is made.
        mCurrentPage = ++mCurrentPage;
        actionLoadData();
    }


    /**
     * One handler instance serves every page request, so its callbacks read mCurrentPage at
     * response time to know which page arrived.
     */
    private GsonObjectHttpResponseHandler<PresellProductData> orderListHandler
            = new GsonObjectHttpResponseHandler<PresellProductData>(PresellProductData.class) {
        @Override
        public String getParams() {
            return null;
        }

        @Override
        public void setParams(String params) {

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.finishRefresh();
            mViewCallback.onLoadError();

            // Undo the advance from loadMoreData: if page 3 fails the counter returns to 2, so the
            // next loadMoreData asks for 3 again; a failed first page goes from 1 to 0 and is
            // clamped back to 1.
            mCurrentPage = --mCurrentPage;
            if (mCurrentPage <= 0) {
                mCurrentPage = 1;
            }
        }


        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PresellProductData presellProductData) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.finishRefresh();
            // Only status "1" with a data body is bound; 1 == mCurrentPage tells the view whether
            // this is the first page.
            if (presellProductData != null && "1".equals(presellProductData.getStatus())) {
                PresellProductData.PresellDataBean mDataBean = presellProductData.getData();
                if (mDataBean != null) {
                    mViewCallback.bindPreSellData(mDataBean, 1 == mCurrentPage);
                } else {
                    mViewCallback.onEmptyWarehouse();
                }

            } else {
                if (presellProductData != null) {
                    ToastUtils.show(context, presellProductData.getMessage());
                }
                // With an error status a first page shows the error view, while a later page goes
                // to onEmptyWarehouse; the counter is not rolled back on this path.
                if (1 == mCurrentPage) {
                    mViewCallback.onLoadError();
                } else {
                    mViewCallback.onEmptyWarehouse();
                }
            }


        }
    };

    /**
     * 加载数据
     */
    public void actionLoadData() {
        if (!RestUtils.isNetworkConnected(context)) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.onLoadError();
            mCurrentPage = --mCurrentPage;
            if (mCurrentPage <= 0) {
                mCurrentPage = 1;
            }
            return;
        }
        //验证通过
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "20");
        params.put("pageIndex", mCurrentPage + "");
        // The current storage id is sent in both storageId and sourceId.
        params.put("storageId", StorageOperation.getInstance().getStorageId());
        params.put("categoryNo1Array", activityId);
        params.put("sourceId", String.valueOf(StorageOperation.getInstance().getStorageId()));
        RestUtils.post(context, B2bInterfaceValues.CommonInterface.PRESELL_PRODUCTS, params, orderListHandler);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
