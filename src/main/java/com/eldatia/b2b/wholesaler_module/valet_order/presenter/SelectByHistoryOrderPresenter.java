/*
 * Loads a buyer's order history one page at a time from the wholesaler client-order-list endpoint
 * and passes each page to the view. getFirstList resets the page to 1 and getMore moves it
 * forward, and both then go through getCusteom. mCurrentPage is shared state that the request
 * callbacks read when they run. An optional buyer shop id, set beforehand with setBuyerShopId,
 * narrows the query. Only the latest request is kept, and starting a new one cancels the previous
 * one.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.valet_order.view.ISelectByHistoryOrderView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class SelectByHistoryOrderPresenter extends BasePresenter<ISelectByHistoryOrderView> {

    /**
     * Holds the latest request so the next load can cancel it before starting.
     */
    private RequestCall call;

    public SelectByHistoryOrderPresenter(Context context, ISelectByHistoryOrderView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 1-based page index sent as pageIndex; the callbacks read it when they run, not when the
     * request is made.
     */
    private int mCurrentPage;

    public final static int PAGE_SIZE = 10;

    private String buyerShopId;


    public void getFirstList(boolean isShowLoading) {
        mCurrentPage = 1;
        getCusteom(isShowLoading);
    }

    public void getMore() {
        // Moved forward before the request; if the request fails, onError steps it back, e.g. page
        // 3 failing leaves it at 2 so the next getMore asks for page 3 again.
        mCurrentPage++;
        getCusteom(false);


    }

    private void getCusteom(boolean isShowLoading) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(mCurrentPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        // With no buyer shop id set, the key is left out and the query is not narrowed.
        if (!TextUtils.isEmpty(buyerShopId)) {
            map.put("buyerShopId", buyerShopId);
        }
        // Cancelling here stops a slower earlier response from reporting against the page counter
        // changed since.
        if (call != null) {
            call.cancel();
        }
        Type type = TypeUtils.getPageType(OrderDetailBean.class);
        call = OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.CLIENT_ORDER_LIST, map, new GenericsPageCallBack<OrderDetailBean>(type) {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // The view is told which page failed before the counter is rolled back.
                mViewCallback.onLoadFail(mCurrentPage);
                --mCurrentPage;
                // Floor at 1: a failed first page goes 1 → 0 → 1.
                if (mCurrentPage <= 0) {
                    mCurrentPage = 1;
                }
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(PageDataEntity<OrderDetailBean> response, int id) {
                mViewCallback.hidePageLoadingView();
                // A null data body is ignored, but the loading view has already been hidden.
                if (response.getData() != null) {
                    mViewCallback.onCustomerList(response.getData().getList(), mCurrentPage, response.getData().getTotal());
                }
            }
        });


    }

    public String getBuyerShopId() {
        return buyerShopId;
    }

    public void setBuyerShopId(String buyerShopId) {
        this.buyerShopId = buyerShopId;
    }
}
