/*
 * Feeds a sales-income screen from four endpoints: a totals header, a monthly breakdown, a
 * by-storage header and a paged by-storage list. The three non-list calls each post an empty map
 * and run on their own. The list pages through getFirstData and getMoreData, which share
 * mCurrentPage with the list callbacks. getHeader, getByCopartnerHeader and the first list page
 * can all show the shared page loader, and every one of their callbacks hides it. getByMonth never
 * touches the loader.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IWholesalerSaleIncomeHeaderView;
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

public class WholesalerSaleIncomeOnAccountPresenter extends BasePresenter<IWholesalerSaleIncomeHeaderView> {

    public WholesalerSaleIncomeOnAccountPresenter(Context context, IWholesalerSaleIncomeHeaderView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 销售收益--合伙人累计收益及本月收益
     */
    public void getHeader(boolean isShow) {
        if (isShow) {
            mViewCallback.showPageLoadingView();
        }
        // This request takes no parameters, so the body is an empty map.
        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.WHOLESALER_SALE_INCOME_BY_MONTH_HEADER, map, new GenericsV2Callback<PartnerDealBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
                // A header failure shows the toast and then calls onLoadError. A success with null
                // data only hides the loader.
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(Result<PartnerDealBean> bean, int id) {
                mViewCallback.hidePageLoadingView();
                if (bean != null && bean.getData() != null) {
                    mViewCallback.getHeaderSuccess(bean.getData());
                }
            }
        });
    }

    /**
     * 销售收益--月度销售统计
     */
    public void getByMonth() {
        // Runs without any loading view, and a failure gives only a toast. The view gets no
        // failure callback from this call.
        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.WHOLESALER_SALE_INCOME_BY_MONTH, map, new GenericsV2Callback<List<PartnerDealByMonthBean>>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
            }

            @Override
            public void onSuccess(Result<List<PartnerDealByMonthBean>> bean, int id) {
                // Only a non-null list reaches getByMonthSuccess. An empty list is still passed
                // through.
                if (bean != null && bean.getData() != null) {
                    mViewCallback.getByMonthSuccess(bean.getData());
                }
            }
        });
    }

    /**
     * 销售收益--期初信息
     */
    public void getByCopartnerHeader(boolean isShow) {
        if (isShow) {
            mViewCallback.showPageLoadingView();
        }
        HashMap<String, String> map = new HashMap<>();
        // The answer is parsed as PartnerDevelopBean and handed to getByStorageHeaderSuccess.
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.WHOLESALER_SALE_INCOME_BY_STORAGE_HEADER, map, new GenericsV2Callback<PartnerDevelopBean>() {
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
                if (bean != null && bean.getData() != null) {
                    mViewCallback.getByStorageHeaderSuccess(bean.getData());
                }
            }
        });
    }


    /**
     * Page index of the by-storage list, starting at 1. getFirstData, getMoreData and the
     * getByStorage callbacks all share it.
     */
    private int mCurrentPage = 1;

    public void getFirstData(boolean isShowLoading) {
        // Resetting to 1 before the request makes a refresh start again from the first page,
        // however far the list had got.
        mCurrentPage = 1;
        getByStorage(isShowLoading);
    }

    public void getMoreData() {
        // The index is raised before the request so the next page is asked for. onError steps it
        // back if that request fails.
        mCurrentPage++;
        getByStorage(false);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    /**
     * 签约经销商销售收益
     */
    private void getByStorage(boolean isShow) {
        if (isShow) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();
        // Unlike the recommend-income lists, this request sends only pageSize and pageIndex, with
        // no sort fields.
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("pageIndex", String.valueOf(mCurrentPage));
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.WHOLESALER_SALE_INCOME_BY_STORAGE, map, new GenericsV2Callback<SaleIncomeByCoparterBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
                mViewCallback.loadPageError();
                // Roll back the page that failed, clamped at 1. A failure on page 4 leaves the
                // index at 3, so the next getMoreData tries page 4 again. A failure on page 1
                // would reach 0 and is reset to 1.
                mCurrentPage--;
                if (mCurrentPage < 1) {
                    mCurrentPage = 1;
                }
                mViewCallback.loadComplete();
            }

            @Override
            public void onSuccess(Result<SaleIncomeByCoparterBean> bean, int id) {
                mViewCallback.hidePageLoadingView();
                // loadComplete is called on both paths, so the list's load-more state always
                // finishes.
                mViewCallback.loadComplete();
                if (bean != null && bean.getData() != null) {
                    // Only getList() from the response is forwarded, together with the current
                    // page index.
                    mViewCallback.getByStorageSuccess(bean.getData().getList(), mCurrentPage);
                }
            }
        });
    }


    public static final int PAGE_SIZE = 10;
}
