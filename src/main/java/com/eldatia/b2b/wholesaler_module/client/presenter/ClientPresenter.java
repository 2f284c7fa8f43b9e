/*
 * Fetches a paged client list for IClientView using a single page counter. getFirstData resets the
 * counter to 1, and getMoreData advances it before requesting. The request sends page size, index
 * and keyword, and a failure rolls the counter back so a later call retries the same page. Both
 * results and failures go through helper methods that hide the loading view first.
 */
package com.eldatia.b2b.wholesaler_module.client.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.client.view.IClientView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.client_detail_entity.ClientListBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ClientPresenter extends BasePresenter<IClientView> {

    public static final int PAGE_SIZE = 10;
    /**
     * One-based page of the latest request; it stays 0 until getFirstData or getMoreData sets it.
     */
    private int mCurrentPage;

    public ClientPresenter(Context context, IClientView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 获取首页数据
     */
    public void getFirstData(boolean isShowLoading, String keyword) {
        mCurrentPage = 1;
        getClientData(isShowLoading, keyword);
    }

    /**
     * 获取第N页的数据
     */
    public void getMoreData(String keyword) {
        // Increments before the request; a failed request rolls it back so the page is retried.
        mCurrentPage++;
        getClientData(false, keyword);
    }

    public void getClientData(boolean isShowLoading, String keyword) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("pageIndex", String.valueOf(mCurrentPage));
        params.put("query", keyword);

        OkRestUtils.postJson(context, B2bInterfaceValues.BuyCartInterface.GET_CART_NUM,
                params, new GenericsCallback<ClientListBean>() {

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        // Rolls back a failed load-more. If page 3 fails, the counter returns to
                        // 2, so the next getMoreData asks for 3 again. A failed first page stays
                        // at 1.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        onClientListNetValueFail(error);
                    }

                    @Override
                    public void onSuccess(ClientListBean response, int id) {
                        onClientListNetValue(response);
                    }
                });
    }

    /**
     * 用户列表数据获取成功
     */
    public void onClientListNetValue(ClientListBean bean) {
        mViewCallback.hidePageLoadingView();
        // The counter is unchanged by a successful response, so the page number passed here is the
        // page that was fetched.
        mViewCallback.onClientListNetValue(bean, mCurrentPage);
    }

    /**
     * 用户列表数据获取失败
     */
    public void onClientListNetValueFail(ErrorEntity bean) {
        // Hides the loading view, raises the generic network-error callback and then the
        // list-specific failure callback, and finally toasts the server message.
        mViewCallback.hidePageLoadingView();
        mViewCallback.onNetworkError();
        mViewCallback.onClientListNetValueFail();
        ToastUtils.show(context, bean.getMessage());
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
