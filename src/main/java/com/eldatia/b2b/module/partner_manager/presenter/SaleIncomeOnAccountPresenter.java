/*
 * Drives a sale-income screen that loads two header summaries, a month list and a paged
 * per-storage list, each with its own JSON POST. The two header calls and the storage-page call
 * can show the page loading view on request, and hide it in both of their callbacks. The month and
 * storage-page calls signal the end with loadComplete. Paging uses a single counter: getFirstData
 * sets it to 1, getMoreData increments it before requesting, and a failed request steps it back so
 * the next load-more asks for the same page again.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.ISaleIncomeHeaderView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.partner_entity.PartnerDealBean;
import com.torsanix.model.partner_entity.PartnerDealByMonthBean;
import com.torsanix.model.partner_entity.PartnerDevelopBean;
import com.torsanix.model.partner_entity.SaleIncomeByCoparterBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class SaleIncomeOnAccountPresenter extends BasePresenter<ISaleIncomeHeaderView> {
    /**
     * Sent as pageSize on each storage-page request.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Changed only by getFirstData, getMoreData and the storage-page error path; it is read when
     * the request is built and again when the success callback reports the page.
     */
    private int mCurrentPage = 1;

    public SaleIncomeOnAccountPresenter(Context context, ISaleIncomeHeaderView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * isShow only controls showing the loading view; both callbacks hide it regardless.
     */
    public void getHeader(boolean isShow) {
        if (isShow)
            mViewCallback.showPageLoadingView();
        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.SHARESTORAGE_SALE_INCOME_BY_MONTH_HEADER, map, new GenericsV2Callback<PartnerDealBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(Result<PartnerDealBean> bean, int id) {
                // When the result or its data is null, the view only has the loading view hidden,
                // with neither success nor error reported.
                mViewCallback.hidePageLoadingView();
                if (bean != null && bean.getData() != null)
                    mViewCallback.getHeaderSuccess(bean.getData());
            }
        });
    }

    /**
     * Never shows the page loading view. On failure it calls loadComplete before loadPageError.
     */
    public void getByMonth() {
        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.SHARESTORAGE_SALE_INCOME_BY_MONTH, map, new GenericsV2Callback<List<PartnerDealByMonthBean>>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.loadComplete();
                mViewCallback.loadPageError();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
            }

            @Override
            public void onSuccess(Result<List<PartnerDealByMonthBean>> bean, int id) {
                mViewCallback.loadComplete();
                if (bean != null && bean.getData() != null)
                    mViewCallback.getByMonthSuccess(bean.getData());
            }
        });
    }

    public void getByStorageHeader(boolean isShow) {
        if (isShow)
            mViewCallback.showPageLoadingView();
        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.SHARESTORAGE_SALE_INCOME_BY_STORAGE_HEADER, map, new GenericsV2Callback<PartnerDevelopBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(Result<PartnerDevelopBean> bean, int id) {
                mViewCallback.hidePageLoadingView();
                if (bean != null && bean.getData() != null)
                    mViewCallback.getByStorageHeaderSuccess(bean.getData());
            }
        });
    }

    /**
     * Resets paging so the request asks for page 1, with an optional loading view.
     */
    public void getFirstData(boolean isShowLoading) {
        mCurrentPage = 1;
        getByStorage(isShowLoading);
    }

    /**
     * Pre-increment: after page 3 this requests page 4, and if that fails the error path returns
     * the counter to 3. Load-more never shows the loading view.
     */
    public void getMoreData() {
        ++mCurrentPage;
        getByStorage(false);
    }

    private void getByStorage(boolean isShow) {
        if (isShow)
            mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("pageIndex", String.valueOf(mCurrentPage));
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.SHARESTORAGE_SALE_INCOME_BY_STORAGE, map, new GenericsV2Callback<SaleIncomeByCoparterBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.loadComplete();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
                mViewCallback.loadPageError();
                // Rolls back the increment made by getMoreData. If page 1 fails, the counter drops
                // to 0 and is clamped back to 1.
                --mCurrentPage;
                if (mCurrentPage < 1)
                    mCurrentPage = 1;
            }

            @Override
            public void onSuccess(Result<SaleIncomeByCoparterBean> bean, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.loadComplete();
                if (bean != null && bean.getData() != null) {
                    // The list is passed together with the page number it was requested for.
                    mViewCallback.getByStorageSuccess(bean.getData().getList(), mCurrentPage);
                }
            }
        });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
