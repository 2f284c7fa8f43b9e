/*
 * Loads a paged list of clients from the wholesaler client-list endpoint, always with bindStatus
 * 1, and hands each page to the view. getFirstCustomeList resets the page to 1 and getMore
 * advances it, and both send the request through getCusteom. An optional key set through setKey
 * filters the search. Only the latest request is kept, because each new load cancels the previous
 * one. On failure the page counter is stepped back so that paging can be retried.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.valet_order.view.ISelectUserView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class SelectUserPresenter extends BasePresenter<ISelectUserView> {


    private RequestCall call;

    public SelectUserPresenter(Context context, ISelectUserView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 1-based page index shared by the load methods and the callbacks, which read it when the
     * response arrives.
     */
    private int mCurrentPage;

    public final static int PAGE_SIZE = 10;

    //查询的关键字
    private String key;

    public void getFirstCustomeList(boolean isShowLoading) {
        mCurrentPage = 1;
        getCusteom(isShowLoading);
    }

    public void getMore() {
        // Advanced before the request; onError undoes this, e.g. page 2 failing returns the
        // counter to 1.
        mCurrentPage++;
        getCusteom(false);


    }

    private void getCusteom(boolean isShowLoading) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();
        // Every request asks only for clients with bindStatus 1.
        map.put("bindStatus", "1");
        map.put("pageIndex", String.valueOf(mCurrentPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        // An empty or null key is left out, so the search is unfiltered.
        if (!TextUtils.isEmpty(key)) {
            map.put("key", key);
        }
        // Cancels the older request so only one response updates the page state.
        if (call != null) {
            call.cancel();
        }
        Type type = TypeUtils.getPageType(ClientListBean.class);
        call = OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.CLIENT_LIST, map, new GenericsPageCallBack<ClientListBean>(type) {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.onLoadFail(mCurrentPage);
                // Rolled back after the view is told which page failed; floored at 1 so a failing
                // first page stays at 1.
                --mCurrentPage;
                if (mCurrentPage <= 0) {
                    mCurrentPage = 1;
                }
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(PageDataEntity<ClientListBean> response, int id) {
                mViewCallback.hidePageLoadingView();
                if (response.getData() != null) {
                    // Unlike the order-history presenter, only the list and page are passed to the
                    // view, with no total.
                    mViewCallback.onCustomerList(response.getData().getList(), mCurrentPage);
                }
            }
        });


    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
