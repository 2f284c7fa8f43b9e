/*
 * Drives a paged store list screen. requestStoreList builds a JSON body from the filter fields and
 * the current page and posts it. parserStoreListData then merges the result into mDatas, moves
 * mPageIndex forward and reports one of the SERVICE_ or LOADMORE_ codes through viewState.
 * requestSort loads category options into mSortDatas behind a leading catch-all entry,
 * requestEnterStore switches to a chosen store, and requestUp toggles a store's pinned state and
 * then reloads the first page without a dialog. The view reads the public list and flag fields
 * directly, so they are state shared between presenter and view.
 */
package com.eldatia.b2b.module.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.shop.view.IStoreListView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.shop_entity.StoreListBean;
import com.torsanix.model.shop_entity.StoreSortBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class StoreListPresenter extends BasePresenter<IStoreListView> {
    public static int SORT_STATUS_1 = 1;
    public static int SORT_STATUS_2 = 2;
    public static int SORT_STATUS_3 = 3;

    public static final int SERVICE_SUCCESS = 1;
    public static final int SERVICE_EMPTY = 2;
    public static final int SERVICE_ERROR = 3;
    public static final int LOADMORE_SERVICE_SUCCESS = 4;
    public static final int LOADMORE_SERVICE_EMPTY = 5;
    public static final int LOADMORE_SERVICE_ERROR = 6;
    /**
     * Chooses the server sort field: true sends createTime, false sends reviseTime.
     */
    public boolean mCheckLeft =true;
    public int mSortStatus = SORT_STATUS_2;
    public String mIndustryCategoryId;
    /**
     * Next page to request; it only moves forward after a response that carries items, so a failed
     * or empty load-more asks for the same page again next time.
     */
    private int mPageIndex = 1;
    /**
     * Holds every item loaded so far; a first-page response clears it, even when that response is
     * empty, and each non-empty load-more appends to it.
     */
    public List<StoreListBean.ListBean> mDatas = new ArrayList<>();
    public List<StoreSortBean.DataBean> mSortDatas = new ArrayList<>();
    public StoreListPresenter(Context context, IStoreListView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Shows the loading dialog by default; requestUp calls the two-argument form with false to
     * reload quietly.
     */
    public void requestStoreList(final boolean isLoadMore) {
        requestStoreList(isLoadMore,true);
    }

    public void requestStoreList(final boolean isLoadMore,final boolean isDialog) {
        // A fresh load restarts at page 1, while a load-more keeps the stored index.
        if (!isLoadMore){
            mPageIndex = 1;
        }
        if (isDialog){
            mViewCallback.showLoadingDialog();
        }
        Map<String, String> map = new HashMap<>();
        // A null or empty category leaves the key out, so the server applies no category filter.
        if (!TextUtils.isEmpty(mIndustryCategoryId)){
            map.put("industryCategoryId", String.valueOf(mIndustryCategoryId));
        }
        if (!mCheckLeft) {
            map.put("sortField", "reviseTime");
        }else{
            map.put("sortField","createTime");
        }
        map.put("sortOrder","1");
        map.put("pageSize",String.valueOf(10));
        map.put("pageIndex",String.valueOf(mPageIndex));
        OkRestUtils.postJson(context, B2bInterfaceValues.PoolMerchantInterface.STORES, map, new GenericsCallback<StoreListBean>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                if (isDialog){
                    mViewCallback.hideLoadingDialog();
                }
                // Every network error, on a first load or a load-more, reaches the view as
                // LOADMORE_SERVICE_EMPTY with an empty bean, so the view gets no error payload.
                mViewCallback.viewState(LOADMORE_SERVICE_EMPTY,new StoreListBean());
            }

            @Override
            public void onSuccess(StoreListBean data, int id) {
                if (isDialog){
                    mViewCallback.hideLoadingDialog();
                }
                parserStoreListData(isLoadMore,data);
            }
        });
    }

    private void parserStoreListData(boolean isLoadMore,StoreListBean data) {
        if (isLoadMore){
            // A missing or empty list leaves mDatas and mPageIndex as they were, so the view can
            // treat this as the end of paging.
            if (data.data == null || data.data.list == null || data.data.list.size() == 0) {
                mViewCallback.viewState(LOADMORE_SERVICE_EMPTY,data);
            }else {
                mDatas.addAll(data.data.list);
                mPageIndex += 1;
                mViewCallback.viewState(LOADMORE_SERVICE_SUCCESS,data);
            }
        }else {
            // Cleared before the emptiness check, so an empty first page also empties the shown
            // list.
            mDatas.clear();
            if (data.data == null || data.data.list == null || data.data.list.size() == 0) {
                mViewCallback.viewState(SERVICE_EMPTY,data);
            }else {
                // Set to 2 rather than incremented because page 1 has just been loaded; after
                // three load-mores (index 5), a refresh puts it back to 2.
                mPageIndex = 2;
                mDatas.addAll(data.data.list);
                mViewCallback.viewState(SERVICE_SUCCESS,data);
            }
        }
    }

    /**
     * isShow is only passed through to viewSort; errors are ignored, so mSortDatas keeps its
     * previous contents when the request fails.
     */
    public void requestSort( final boolean isShow){

        Map<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.PoolMerchantInterface.STORE_SORT, map, new GenericsCallback<StoreSortBean>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
            }

            @Override
            public void onSuccess(StoreSortBean data, int id) {
                parserSort(data,isShow);
            }
        });
    }

    private void parserSort(StoreSortBean data, boolean isShow) {
        mSortDatas.clear();
        // The first option has an empty id and the label 全部; if the view stores that id in
        // mIndustryCategoryId, requestStoreList sends no category filter.
        StoreSortBean.DataBean bean = new StoreSortBean.DataBean();
        bean.id = "";
        bean.text = "全部";
        mSortDatas.add(bean);

        if (data.data != null){
            mSortDatas.addAll(data.data);
        }
        mViewCallback.viewSort(isShow);
    }

    /**
     * The item id is sent as storageId, and the view is told to enter the store only after the
     * server accepts the switch; on failure the server's message is toasted.
     */
    public void requestEnterStore(final StoreListBean.ListBean item){
        mViewCallback.showLoadingDialog();
        Map map = new HashMap();
        map.put("storageId",""+item.id);
        OkRestUtils.postJson(context, B2bInterfaceValues.PoolMerchantInterface.SWITCH, map, new GenericsCallback<BaseEntity>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity data, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.viewEnterStore(item);
            }
        });

    }

    /**
     * Multiplies by the display density and rounds half up, so 10 at density 2.0 returns 20 and 3
     * at density 1.5 returns 5 (4.5 + 0.5).
     */
    public int px2dip(int px){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px * scale + 0.5f);
    }

    /**
     * istop picks the endpoint, CANCELTOP for a pinned store and SETTOP otherwise, with the same
     * id body; both successes reload page 1 without a dialog, so mDatas is replaced with fresh
     * server data.
     */
    public void requestUp(StoreListBean.ListBean data){
        if (data == null) return;
        mViewCallback.showLoadingDialog();
        Map map = new HashMap();
        map.put("id",""+data.id);
        if (data.istop){
            OkRestUtils.postJson(context, B2bInterfaceValues.PoolMerchantInterface.CANCELTOP, map, new GenericsCallback<BaseEntity>() {

                @Override
                public void onError(Call call, ErrorEntity error, int id) {
                    mViewCallback.hideLoadingDialog();
                    ToastUtils.show(context,error.getMessage());
                }

                @Override
                public void onSuccess(BaseEntity data, int id) {
                    mViewCallback.hideLoadingDialog();
                    requestStoreList(false,false);
                }
            });
        }else{
            OkRestUtils.postJson(context, B2bInterfaceValues.PoolMerchantInterface.SETTOP, map, new GenericsCallback<BaseEntity>() {

                @Override
                public void onError(Call call, ErrorEntity error, int id) {
                    mViewCallback.hideLoadingDialog();
                    ToastUtils.show(context,error.getMessage());
                }

                @Override
                public void onSuccess(BaseEntity data, int id) {
                    mViewCallback.hideLoadingDialog();
                    requestStoreList(false,false);
                }
            });
        }
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
