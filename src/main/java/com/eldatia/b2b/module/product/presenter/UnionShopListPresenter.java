/*
 * Loads the union shop list page by page from the pool merchant list endpoint and hands each page
 * to an IUnionShopListView. getFirstData resets the shared page counter to 1 and picks the plain
 * or name-search request by whether a key is given. getMoreData and getSearchMoreData advance that
 * counter before requesting. On failure either request rolls the counter back by one, clamped at
 * 1, so the next load-more asks for the failed page again.
 */
package com.eldatia.b2b.module.product.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.product.view.IUnionShopListView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.product_entity.UnionShopListListBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * description ：联盟店铺列表
 */
public class UnionShopListPresenter extends BasePresenter<IUnionShopListView> {

    /**
     * Rows requested per page, sent as pageSize with every request.
     */
    public final int PAGE_SIZE = 10;
    /**
     * 1-based index of the last requested page, shared by the plain and search requests, so their
     * load-more calls advance one counter.
     */
    private int mCurrentPage;
    int type;

    public UnionShopListPresenter(Context context, IUnionShopListView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    /**
     * A null or empty key sends the unfiltered request. Otherwise the key is sent as a name
     * filter, and results come back through the search callbacks.
     */
    public void getFirstData(boolean isShowLoading, String mStrKey) {
        mCurrentPage = 1;
        if (TextUtils.isEmpty(mStrKey)) {
            getCommonMerchantListValue(isShowLoading);
        } else {
            getSearchMerchantListValue(isShowLoading, mStrKey);
        }
    }

    public void getMoreData() {
        mCurrentPage++;
        getCommonMerchantListValue(false);
    }

    public void getCommonMerchantListValue(boolean isShowLoading) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }

        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(mCurrentPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("storageId", StorageOperation.getInstance().getStorageId());
        map.put("sourceId", String.valueOf(StorageOperation.getInstance().getStorageId()));

        OkRestUtils.postJson(context, B2bInterfaceValues.PoolMerchantInterface.POOL_MERCHANT_LIST, map, new GenericsCallback<UnionShopListListBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onUnionShopListNetValueFail();
                ToastUtils.show(context, error.getMessage());
                // Only a failed first page triggers onNetworkError; a failed later page gets just
                // the fail callback and the toast.
                if (mCurrentPage == 1) {
                    mViewCallback.onNetworkError();
                }
                // Undoes the load-more increment. For example, a failed page 3 sets the counter
                // back to 2. A failed page 1 drops it to 0, which is clamped back to 1.
                mCurrentPage--;
                if (mCurrentPage < 1) {
                    mCurrentPage = 1;
                }
            }

            @Override
            public void onSuccess(UnionShopListListBean response, int id) {
                mViewCallback.hidePageLoadingView();
                // The page number is read from the counter when the response arrives.
                mViewCallback.onUnionShopListNetValue(response, mCurrentPage);
            }
        });
    }

    public void getSearchMerchantListValue(boolean isShowLoading, String mStrKey) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }

        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(mCurrentPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        // Unlike the plain request, this one sends no storageId entry. An empty key sends no name
        // filter but still reports through the search callbacks.
        if (!TextUtils.isEmpty(mStrKey)) {
            map.put("name", mStrKey);
        }
        map.put("sourceId", String.valueOf(StorageOperation.getInstance().getStorageId()));

        OkRestUtils.postJson(context, B2bInterfaceValues.PoolMerchantInterface.POOL_MERCHANT_LIST, map, new GenericsCallback<UnionShopListListBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onUnionShopProductSearchNetValueFail();
                ToastUtils.show(context, error.getMessage());
                if (mCurrentPage == 1) {
                    mViewCallback.onNetworkError();
                }
                mCurrentPage--;
                if (mCurrentPage < 1) {
                    mCurrentPage = 1;
                }
            }

            @Override
            public void onSuccess(UnionShopListListBean response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onUnionShopProductSearchNetValue(response, mCurrentPage);
            }
        });

    }

    /**
     * Advances the shared counter and repeats the search with the given key, so callers should
     * pass the key of the first search page.
     */
    public void getSearchMoreData(String mStrKey) {
        mCurrentPage++;
        getSearchMerchantListValue(false, mStrKey);
    }

    public void setType(int type) {
        this.type = type;
    }
}
