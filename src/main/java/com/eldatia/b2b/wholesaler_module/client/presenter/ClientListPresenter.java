/*
 * Loads the wholesaler client list page by page and reports results through the base presenter's
 * success and error hooks and IClientListView. Every entry point funnels into requestClientList,
 * which writes the page index and size into a parameter map, remembers that map in mParams, and
 * posts it. mCurrentPage advances only when a response arrives, so loadMore reuses the remembered
 * filters for the next page. updataClient changes a client's binding and then restarts the list
 * from page one.
 */
package com.eldatia.b2b.wholesaler_module.client.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BaseV2Presenter;
import com.eldatia.b2b.basic_mvp.IBaseV2View;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.client.view.IClientListView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.callback.GenericsV2Callback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class ClientListPresenter extends BaseV2Presenter {

    public List<ClientListBean> mData = new ArrayList<>();
    /**
     * One-based index of the next page to request; every refresh entry point resets it to 1 and
     * onSuccess advances it by one.
     */
    public int mCurrentPage = 1;
    public int mPageSize = 10;
    public boolean isFirst = true;
    /**
     * Parameter map of the latest request, reused by loadMore and the no-argument refreshData; it
     * is the caller's own map, so the page keys written into it are visible to the caller too.
     */
    private Map<String, String> mParams;
    private IClientListView icview;

    public ClientListPresenter(Context context, IBaseV2View viewCallback, IClientListView icview) {
        super(context, viewCallback);
        this.icview = icview;
    }

    public void refreshData() {
        mCurrentPage = 1;
        isRefresh = true;
        isFirst = true;
        requestClientList(mParams);
    }

    public void refreshData(Map<String, String> map) {
        mCurrentPage = 1;
        isRefresh = true;
        isFirst = true;
        requestClientList(map);
    }

    /**
     * Restarts at page one with both the refresh and load-more flags cleared, so requestClientList
     * shows the full-page loading view, unlike refreshData.
     */
    public void refreshLoadData(Map<String, String> map) {
        mCurrentPage = 1;
        isRefresh = false;
        isLoadMore = false;
        requestClientList(map);
    }


    /**
     * Changes no page number itself: after page 1 succeeds mCurrentPage is already 2, so this
     * requests pageIndex 2 with the filters in mParams.
     */
    public void loadMore() {
        isLoadMore = true;
        requestClientList(mParams);
    }

    public void requestListData(Map<String, String> params) {
        requestClientList(params);
    }

    public void requestClientList(Map<String, String> params) {
        // The full-page loading view is shown only when neither flag is set.
        if (!isLoadMore && !isRefresh) {
            mViewCallback.showPageLoadingView();
        }
        if (params == null) {
            params = new HashMap<>();
        }
        mParams = params;
        params.put("pageIndex", mCurrentPage + "");
        params.put("pageSize", mPageSize + "");
        Type type = TypeUtils.getPageType(ClientListBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.CLIENT_LIST, params, new GenericsPageCallBack<ClientListBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onErrorCall(error, mCurrentPage);
            }

            @Override
            public void onSuccess(PageDataEntity<ClientListBean> response, int id) {
                // Advances even when the body is empty, so the next loadMore asks for the
                // following page.
                mCurrentPage++;
                if (response != null && response.getData() != null) {
                    Result<List<ClientListBean>> result = new Result<>();
                    result.setData(response.getData().getList());
                    onSuccessCall(result);
                    icview.DataMode(response.getData().getTotal());
                }
            }
        });
    }

    /**
     * 解绑或绑定
     */
    public void updataClient(String storageId, String bindStatus) {
        Map<String, String> map = new HashMap<>();
        map.put("storageId", storageId);
        map.put("bindStatus", bindStatus);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.UPDATA_CLIENT, map, new GenericsV2Callback<String>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                if (error != null) {
                    icview.showToast(error.getMessage());
                }
            }

            @Override
            public void onSuccess(Result<String> response, int id) {
                if (response != null) {
                    // Reloads from page one with the last list filters so the changed binding
                    // shows, then posts the response as a client-page refresh event.
                    refreshData();
                    EventManager.refreshClientPage(response);
                }
            }
        });
    }

}
