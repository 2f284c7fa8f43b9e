/*
 * Loads the header summary and the paged income records for IPartnerTotalRoyaltyView over POST
 * JSON requests. The page number is one counter shared by three parts: getFirstData resets it,
 * getMoreData advances it, and a failed list request steps it back. The success callback passes
 * the page number to the view with each list.
 */
package com.eldatia.b2b.module.partner_manager.totalroyalty_detail.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.totalroyalty_detail.view.IPartnerTotalRoyaltyView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.partner_entity.StoragePointIncomeHeadBean;
import com.torsanix.model.partner_entity.stockequity_entity.PartnerStockEquityBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class PartnerTotalRoyaltyPresenter extends BasePresenter<IPartnerTotalRoyaltyView> {

    /**
     * Sent as pageSize, and compared by the activity with the returned list size to decide whether
     * more pages exist.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * One-based page number of the last requested page, read by getByStorage when building the
     * request and when reporting success.
     */
    private int mCurrentPage = 1;

    public PartnerTotalRoyaltyPresenter(Context context, IPartnerTotalRoyaltyView viewCallback) {
        super(context, viewCallback);
    }

    public void getHeader() {
        // The header request sends an empty body.
        Map<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.STORAGE_POINTINCOME, map, new GenericsCallback<StoragePointIncomeHeadBean>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                // Shows the error message when one is present, then calls onLoadError in every
                // failure case.
                if (e != null) {
                    ToastUtils.show(context, e.getMessage());
                }
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(StoragePointIncomeHeadBean response, int id) {
                // A null response is dropped, so the header is not updated.
                if (response != null) {
                    mViewCallback.getHeaderSuccess(response);
                }
            }
        });
    }

    public void getFirstData(boolean isShowLoading) {
        // Reset before the request, so a refresh always asks for page 1 whatever was loaded
        // before.
        mCurrentPage = 1;
        getByStorage(isShowLoading);
    }

    public void getMoreData() {
        // Incremented before the request, so the request asks for the next page.
        mCurrentPage++;
        getByStorage(false);
    }

    private void getByStorage(boolean isShow) {
        // The loading view is only shown on request, but both callbacks hide it either way.
        if (isShow)
            mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("pageIndex", String.valueOf(mCurrentPage));
        // Records are sorted on the createtime field with the given sort order value.
        map.put("sortField", "createtime");
        map.put("sortOrder", "1");
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.STORAGE_POINTINCOME_DETAIL, map, new GenericsCallback<PartnerStockEquityBean>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.loadComplete();
                if (e != null) {
                    ToastUtils.show(context, e.getMessage());
                }
                mViewCallback.loadPageError();
                // roll back the page that failed to load
                mCurrentPage--;
                if (mCurrentPage < 1)
                    mCurrentPage = 1;
            }

            @Override
            public void onSuccess(PartnerStockEquityBean response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.loadComplete();
                // With a null response or data, the indicators are still closed, but the list and
                // the has-more state are left unchanged.
                if (response != null && response.getData() != null) {
                    mViewCallback.getByStorageSuccess(response.getData().getList(), mCurrentPage);
                }
            }
        });
    }

}
