/*
 * Loads a paged store list for a Fragment. requestStoreList posts the filters, plus bindStatus
 * taken from mType, and passes each raw page to the view through storeListData or onFailList,
 * tagged with the page number it asked for. Requests are tagged with mCancelNetTag rather than the
 * context. requestEnterStore and requestUp switch to a store or toggle its pin, and a pin change
 * reloads page 1 without the page loader. mType starts at 0, so setType decides the bindStatus
 * filter and should be called before the first load.
 */
package com.eldatia.b2b.module.shop.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.shop.view.IStoreListV2View;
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

public class StoreListV2Presenter extends BasePresenter<IStoreListV2View> {
    public static int SORT_STATUS_1 = 1;
    public static int SORT_STATUS_2 = 2;
    public static int SORT_STATUS_3 = 3;

    public static final int SERVICE_SUCCESS = 1;
    public static final int SERVICE_EMPTY = 2;
    public static final int SERVICE_ERROR = 3;
    public static final int LOADMORE_SERVICE_SUCCESS = 4;
    public static final int LOADMORE_SERVICE_EMPTY = 5;
    public static final int LOADMORE_SERVICE_ERROR = 6;
    public boolean mCheckLeft = true;
    public int mSortStatus = SORT_STATUS_2;
    public String mIndustryCategoryId;
    private int mPageIndex = 1;
    /**
     * Sent as bindStatus, so 1 becomes "1" and 0 becomes "0"; the value 3 leaves the field out
     * entirely.
     */
    private int mType;
    public List<StoreListBean.ListBean> mDatas = new ArrayList<>();
    public List<StoreSortBean.DataBean> mSortDatas = new ArrayList<>();

    public StoreListV2Presenter(Fragment fragment, IStoreListV2View viewCallback) {
        super(fragment, viewCallback);
    }

    public void requestStoreList(boolean isLoadMore) {
        requestStoreList(isLoadMore, true);
    }

    public static final int PAGE_SIZE = 10;

    public void requestStoreList(final boolean isLoadMore, final boolean isDialog) {
        // A fresh load restarts at page 1, while a load-more reuses the index left by the last
        // success.
        if (!isLoadMore) {
            mPageIndex = 1;
        }
        if (isDialog) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mIndustryCategoryId)) {
            map.put("industryCategoryId", String.valueOf(mIndustryCategoryId));
        }
        if (!mCheckLeft) {
            map.put("sortField", "reviseTime");
        } else {
            map.put("sortField", "createTime");
        }
        if (mType != 3) {//类型3不按绑定状态过滤
            map.put("bindStatus", String.valueOf(mType));
        }
        map.put("sortOrder", "1");
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("pageIndex", String.valueOf(mPageIndex));
        // Captured before the call, so each callback reports the page it actually asked for even
        // if a later call changes mPageIndex before this response arrives.
        final int pageIndex = mPageIndex;
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.PoolMerchantInterface.STORES, map, new GenericsCallback<StoreListBean>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                if (isDialog) {
                    mViewCallback.hidePageLoadingView();
                }
                // The index is not advanced on failure, so retrying asks for the same page; the
                // page number lets the view tell a first-page failure from a load-more failure.
                mViewCallback.onFailList(pageIndex);
            }

            @Override
            public void onSuccess(StoreListBean data, int id) {
                if (isDialog) {
                    mViewCallback.hidePageLoadingView();
                }
                // Reads data.data.list without null checks and passes the page that was requested.
                // The index then moves forward even for an empty page, so the view
                // must decide when paging ends.
                mViewCallback.storeListData(data.data.list, pageIndex);
                mPageIndex++;
            }
        });
    }

    public void requestEnterStore(final StoreListBean.ListBean item) {
        mViewCallback.showLoadingDialog();
        Map<String,String> map = new HashMap<>();
        // The id is put in as it is, because this map is typed to String values.
        map.put("storageId", item.id);
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.PoolMerchantInterface.SWITCH, map, new GenericsCallback<BaseEntity>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity data, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.viewEnterStore(item);
            }
        });

    }

    public int px2dip(int px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px * scale + 0.5f);
    }

    /**
     * The endpoint follows istop: CANCELTOP when pinned, SETTOP otherwise. On success, page 1 is
     * reloaded without the page loader so the view gets a fresh first page.
     */
    public void requestUp(StoreListBean.ListBean data) {
        if (data == null) return;
        mViewCallback.showLoadingDialog();
        Map map = new HashMap();
        map.put("id", "" + data.id);
        if (data.istop) {
            OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.PoolMerchantInterface.CANCELTOP, map, new GenericsCallback<BaseEntity>() {

                @Override
                public void onError(Call call, ErrorEntity error, int id) {
                    mViewCallback.hideLoadingDialog();
                    ToastUtils.show(context, error.getMessage());
                }

                @Override
                public void onSuccess(BaseEntity data, int id) {
                    mViewCallback.hideLoadingDialog();
                    requestStoreList(false, false);
                }
            });
        } else {
            OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.PoolMerchantInterface.SETTOP, map, new GenericsCallback<BaseEntity>() {

                @Override
                public void onError(Call call, ErrorEntity error, int id) {
                    mViewCallback.hideLoadingDialog();
                    ToastUtils.show(context, error.getMessage());
                }

                @Override
                public void onSuccess(BaseEntity data, int id) {
                    mViewCallback.hideLoadingDialog();
                    requestStoreList(false, false);
                }
            });
        }
    }

    /**
     * Stores the bind-status filter used by the next requestStoreList call; calls already sent are
     * not affected.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
