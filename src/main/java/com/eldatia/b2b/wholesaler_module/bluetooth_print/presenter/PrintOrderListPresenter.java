/*
 * Loads the wholesaler's order list a page at a time and, for chosen orders, fetches the data to
 * print. refreshData restarts at page 1 and loadMore asks for the current page. Both go through
 * requestWholesalerOrderListData, which writes paging into the shared mParams, cancels any list
 * request still held and posts the map. The page counter advances only on a success callback, so a
 * failed page is asked for again on the next load. getPrintData is separate: it posts the ids and
 * buyer ids of the given orders and hands back a list of PrintBean.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.view.IPrintOrderListView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.bluetooth.PrintBean;
import com.torsanix.model.wholesaler_entity.order.WholesalerOrderListBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.callback.GenericsV2Callback;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrintOrderListPresenter extends BasePresenter<IPrintOrderListView> {
    /**
     * The last list request sent, kept so the next list request can cancel it first.
     */
    private RequestCall call;
    /**
     * Body of every list request. Callers may add entries through getParams, and pageIndex and
     * pageSize are overwritten on each request.
     */
    public Map<String, String> mParams;
    /**
     * The next page to ask for, starting at 1.
     */
    public int mCurrentPage = 1;
    public int mPageSize = 10;

    public PrintOrderListPresenter(Context context, IPrintOrderListView viewCallback) {
        super(context, viewCallback);
        mParams = new HashMap<>();
    }


    public void refreshData(boolean withDialog) {
        mCurrentPage = 1;
        requestWholesalerOrderListData(withDialog);
    }

    public void loadMore() {
        // Reuses mCurrentPage as left by the last success, without the page loader.
        requestWholesalerOrderListData(false);
    }


    public void requestWholesalerOrderListData(boolean isShowDialog) {
        if (isShowDialog) {
            mViewCallback.showPageLoadingView();
        }
        mParams.put("pageIndex", "" + mCurrentPage);
        mParams.put("pageSize", "" + mPageSize);
        // Only one list request is kept in flight; a refresh started while a load-more is pending
        // cancels the load-more.
        if (call != null) {
            call.cancel();
        }
        Type type = TypeUtils.getPageType(WholesalerOrderListBean.class);
        call = OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.WHOLE_SALER_ORDER_LIST_V3, mParams, new GenericsPageCallBack<WholesalerOrderListBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
                // mCurrentPage is unchanged on error, so the view gets the page that failed and a
                // retry asks for the same page.
                mViewCallback.onOrderListFail(mCurrentPage);
            }
            @Override
            public void onSuccess(PageDataEntity<WholesalerOrderListBean> response, int id) {
                mViewCallback.hidePageLoadingView();
                if (response != null && response.getData() != null) {
                    List<WholesalerOrderListBean> dataList = response.getData().getList();
                    // The view receives the page number before it is increased; e.g. a refresh
                    // reports page 1 and leaves mCurrentPage at 2.
                    mViewCallback.onOrderListData(dataList, mCurrentPage);
                }
                // Advances even when the response or its data is null, so that page is skipped
                // rather than retried.
                mCurrentPage++;
            }
        });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public void getPrintData(List<WholesalerOrderListBean> list) {
        mViewCallback.showLoadingDialog();
        try {

            JSONObject root = new JSONObject();
            JSONArray array = new JSONArray();
            // Builds {"printItems":[{"buyerId":..,"id":..},...]} in list order; an empty list
            // still sends an empty array.
            for (int i = 0, size = list.size(); i < size; i++) {
                WholesalerOrderListBean itemBean = list.get(i);
                JSONObject itemJson =new JSONObject();
                itemJson.put("buyerId", itemBean.getBuyerShopId());
                itemJson.put("id", itemBean.getId());
                array.put(itemJson);
            }
            root.put("printItems", array);
            // Unlike the list request, this call is tagged with mCancelNetTag and is not stored in
            // call, so a list refresh does not cancel it.
            OkRestUtils.postJsonString(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_PRINT_DATA_WITH_IDS, root.toString(), new GenericsV2Callback<ArrayList<PrintBean>>() {
                @Override
                public void onError(Call call, ErrorEntity error, int id) {
                    mViewCallback.hideLoadingDialog();
                    ToastUtils.show(context, error.getMessage());
                }

                @Override
                public void onSuccess(Result<ArrayList<PrintBean>> response, int id) {
                    mViewCallback.hideLoadingDialog();
                    // The returned PrintBean list goes to the view as is.
                    mViewCallback.onPrintListData(response.getData());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
