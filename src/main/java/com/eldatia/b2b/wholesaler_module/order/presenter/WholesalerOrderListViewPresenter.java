/*
 * Loads the paged wholesaler order list, filtered by status or by a search field that mType
 * selects, and reports to IWholesalerOrderListView. getFirstDatas restarts at page 1, and
 * getMoreDatas moves the page forward before requesting. Every failure path calls loadOrderFail
 * with the page that failed and then steps mCurrentPage back, never below 1, so the next
 * getMoreDatas asks for the same page again. Failure paths include no network, an HTTP failure and
 * a status other than "1". A status of "100" also posts a login-again event.
 */
package com.eldatia.b2b.wholesaler_module.order.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.ext.GsonObjectHttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.wholesaler_module.order.view.IWholesalerOrderListView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.order_entity.DingdanBean;
import com.torsanix.model.order_entity.OrderListBean;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WholesalerOrderListViewPresenter extends BasePresenter<IWholesalerOrderListView> {

    private String currentId;
    private DingdanBean mTempBean;
    private String mStatus;
    private String mSearchContent;
    private final String WHOLESALER_CANCEL_ORDER_LIST = "wholesaler_cancel_order_list";
    public final int startPage = 1;
    private int mCurrentPage = 1;
    //type = 0 正常,1 编号,2 商品,3,收货人,4,电话
    private int mType = 0;
    /**
     * Decides only whether getDatas shows the full-page loader; results are delivered either way.
     */
    private boolean mIsShowLoad = true;

    public WholesalerOrderListViewPresenter(Context context, IWholesalerOrderListView viewCallback) {
        super(context, viewCallback);
    }

    private boolean isClickBuy = false;

    public boolean isClickBuy() {
        return isClickBuy;
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Status and type are stored before the request. For search types 1 to 4, setSearchContent
     * must be called first.
     */
    public void getFirstDatas(String status, int type) {
        mCurrentPage = 1;
        mStatus = status;
        mType = type;
        getDatas();
    }

    public void setSearchContent(String content) {
        mSearchContent = content;
    }

    private GsonObjectHttpResponseHandler<OrderListBean> orderListHandler = new GsonObjectHttpResponseHandler<OrderListBean>(OrderListBean.class) {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.loadOrderFail(mCurrentPage);
            // Example: a failure on page 3 reports 3, then leaves 2. A failure on page 1 reports
            // 1, drops to 0 and is reset to 1.
            mCurrentPage--;
            if (mCurrentPage <= 1) {
                mCurrentPage = 1;
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, OrderListBean response) {
            mViewCallback.hidePageLoadingView();
            if (response != null && "1".equals(response.getStatus())) {
                // A "1" status is taken to carry a data object with a list.
                List<DingdanBean> list = response.getData().getList();
                mViewCallback.loadComplete(list, mCurrentPage);
            } else if (response != null && "100".equals(response.getStatus())) {
                // Posts "off_line_login" under "tag_login_again" and then takes the same failure
                // path as any other status.
                EventBus.getDefault().post("off_line_login", "tag_login_again");
                mViewCallback.loadOrderFail(mCurrentPage);
                mCurrentPage--;
                if (mCurrentPage <= 1) {
                    mCurrentPage = 1;
                }
            } else {
                mViewCallback.loadOrderFail(mCurrentPage);
                mCurrentPage--;
                if (mCurrentPage <= 1) {
                    mCurrentPage = 1;
                }
            }
        }

        @Override
        public String getParams() {
            return null;
        }

        @Override
        public void setParams(String params) {

        }
    };

    private void getDatas() {
        // Without a connection, no request is sent, no loader is shown, and the failure step-back
        // still applies.
        if (!RestUtils.isNetworkConnected(context)) {
            mViewCallback.loadOrderFail(mCurrentPage);
            mCurrentPage--;
            if (mCurrentPage <= 1) {
                mCurrentPage = 1;
            }
            return;
        }
        if (mIsShowLoad) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> params = getParams();
        RestUtils.post(context, B2bInterfaceValues.WHOLESALER.WHOLE_SALER_ORDER_LIST, params, orderListHandler);
    }

    /**
     * Always sends page size 10, the current page and sort order "1". Type 0 always adds
     * orderStatus, even when it is null or empty; types 1 to 4 add it only when non-empty. Types 1
     * and 2 build the value with "" + mSearchContent, so a null search becomes the text "null",
     * while types 3 and 4 pass the field through as it is. Any other type sends only the paging
     * and sort keys.
     */
    private Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageIndex", "" + mCurrentPage);
        map.put("sortOrder", "1");
        switch (mType) {
            case 0:
                map.put("orderStatus", mStatus);
                break;
            case 1:
                map.put("no", "" + mSearchContent);
                if (!TextUtils.isEmpty(mStatus)) {
                    map.put("orderStatus", mStatus);
                }
                break;
            case 2:
                map.put("skuName", "" + mSearchContent);
                if (!TextUtils.isEmpty(mStatus)) {
                    map.put("orderStatus", mStatus);
                }
                break;
            case 3:
                map.put("receiver", mSearchContent);
                if (!TextUtils.isEmpty(mStatus)) {
                    map.put("orderStatus", mStatus);
                }
                break;
            case 4:
                map.put("reMobile", mSearchContent);
                if (!TextUtils.isEmpty(mStatus)) {
                    map.put("orderStatus", mStatus);
                }
                break;
        }
        return map;
    }

    /**
     * The page goes up before the request, which is why every failure path steps it back down.
     */
    public void getMoreDatas() {
        mCurrentPage++;
        getDatas();
    }

    public boolean ismIsShowLoad() {
        return mIsShowLoad;
    }

    public void setmIsShowLoad(boolean mIsShowLoad) {
        this.mIsShowLoad = mIsShowLoad;
    }
}
