/*
 * Loads the paged promotion product list for one activity, ten items per page, and binds each page
 * to the IPromotionListView. loadFirstPage and loadMoreData set mCurrentPage, and both go through
 * actionLoadData. Its request is answered by the shared orderListHandler. Any failure, whether
 * offline or from the server, steps the page number back, so the next load-more asks for the same
 * page again. The presenter registers with the event bus in onCreate and unregisters in onDestroy.
 */
package com.eldatia.b2b.module.product.presenter;

import android.content.Context;

import com.loopj.android.http.ext.GsonObjectHttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.product.view.IPromotionListView;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.product_entity.PromotionAreaListBean;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

public class PromotionFrgPresenter extends BasePresenter<IPromotionListView> {
    public static final int PAGE_SIZE = 10;
    /**
     * One-based page index sent as pageIndex. It also tells the success handler whether it is
     * binding the first page.
     */
    private int mCurrentPage = 1;


    /**
     * Sent as categoryNo1Array. If it is not set before a load, the parameter map holds null for
     * it.
     */
    private String activityId;



    public PromotionFrgPresenter(Context context, IPromotionListView viewCallback) {
        super(context, viewCallback);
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


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public void loadFirstPage(boolean ifShowLoadDialog) {
        // The first load shows the page loading view and clears the current content only when
        // asked. A quiet refresh keeps the current list on screen until new data arrives.
        if (ifShowLoadDialog) {
            mViewCallback.showPageLoadingView();
            mViewCallback.onCleanView();
        }
        mCurrentPage = 1;
        actionLoadData();
    }

    public void loadMoreData() {
        // Advances the page before requesting, so a failed request must undo the step.
        mCurrentPage++;
        actionLoadData();
    }

    public void actionLoadData() {
        if (!RestUtils.isNetworkConnected(context)) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.onLoadError();
            // Rolls back the page step from loadMoreData, never below 1. Page 3 returns to 2, and
            // page 1 drops to 0 and is then reset to 1.
            if (--mCurrentPage <= 0) {
                mCurrentPage = 1;
            }
            return;
        }
        Map<String, String> commonParams = new HashMap<>();

        commonParams.put( "pageSize", String.valueOf(PAGE_SIZE));
        commonParams.put("pageIndex", String.valueOf(mCurrentPage));
        commonParams.put("storageId", StorageOperation.getInstance().getStorageId());
        commonParams.put("categoryNo1Array", activityId);
        // sourceId carries the same storage id as storageId.
        commonParams.put("sourceId", String.valueOf(StorageOperation.getInstance().getStorageId()));

        RestUtils.post(context, B2bInterfaceValues.CommonInterface.PROMOTION_AREA_LIST
                , commonParams, orderListHandler);
    }

    private GsonObjectHttpResponseHandler<PromotionAreaListBean> orderListHandler = new GsonObjectHttpResponseHandler<PromotionAreaListBean>(PromotionAreaListBean.class) {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.finishRefresh();
            mViewCallback.onLoadError();
            if (--mCurrentPage <= 0) {
                mCurrentPage = 1;
            }

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String returnData, PromotionAreaListBean presellData) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.finishRefresh();
            if (null != presellData && "1".equals(presellData.getStatus())) {
                PromotionAreaListBean.DataBean dataBean = presellData.getData();
                if (dataBean != null) {
                    // The second argument is true only when page 1 was requested, which tells the
                    // view whether this is the first page.
                    mViewCallback.bindPreSellData(dataBean, 1 == mCurrentPage);
                } else {
                    // A status other than 1, a null body or missing data all show the
                    // empty-warehouse state.
                    mViewCallback.onEmptyWarehouse();
                }
            } else {
                mViewCallback.onEmptyWarehouse();
            }
        }

        // This handler stores no params: getParams returns null and setParams ignores its input.
        @Override
        public String getParams() {
            return null;
        }

        @Override
        public void setParams(String params) {
        }
    };
}
