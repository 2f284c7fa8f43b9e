/*
 * Loads the header for the sales trade ladder award and a paged income list sorted by create time,
 * ten rows a page, forwarding each result to the view. mCurrentPage is the only state:
 * getFirstData resets it to 1, getMoreData increments it before requesting, and a failed list
 * request steps it back, never below 1, so that the next load-more retries the same page. Success
 * hands the view the list together with the page number it came from.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.ISaleIncomDealAwaedView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.partner_entity.DealAwaedHeaderBean;
import com.torsanix.model.partner_entity.DealAwaedIncomeBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SaleIncomeDealAwaedPresenter extends BasePresenter<ISaleIncomDealAwaedView> {
    private int mCurrentPage = 1;
    /**
     * Sent as pageSize on every list request.
     */
    public static final int PAGE_SIZE = 10;
    public SaleIncomeDealAwaedPresenter(Context context, ISaleIncomDealAwaedView viewCallback) {
        super(context, viewCallback);
    }
    /**
     * 获取销售交易梯度奖励的头部说明
     */
    public void getLadderAwardHeader() {
        // The header request posts an empty body.
        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context,
                B2bInterfaceValues.PartnerManager.SELEINCOMDETAILHEADER, map,
                new GenericsCallback<DealAwaedHeaderBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        if (error != null) {
                            ToastUtils.show(context, error.getMessage());
                        }
                        // After the toast, the view also gets onLoadError, so a header failure is
                        // surfaced on the page as well.
                        mViewCallback.onLoadError();
                    }

                    @Override
                    public void onSuccess(DealAwaedHeaderBean bean, int id) {
                        // Only a non-null bean is passed on, and a null result produces no view
                        // callback.
                        if (bean != null && bean != null) {
                            mViewCallback.getDealAwaedHeaderSuccess(bean);
                        }
                    }
                });
    }

    /*获取第一页数据*/
    public void getFirstData(boolean isShowLoading) {
        mCurrentPage = 1;
        getRecommendIncome(isShowLoading);
    }

    /*获取更多数据*/
    public void getMoreData() {
        // The increment happens before the request; for example, page 2 becomes 3 and page 3 is
        // fetched.
        mCurrentPage++;
        getRecommendIncome(false);
    }

    private void getRecommendIncome(boolean isShow) {
        if (isShow) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("pageIndex", String.valueOf(mCurrentPage));
        // Rows are requested by create time with sortOrder "1", the same pair the shared-warehouse
        // flow list sends.
        map.put("sortField", "createtime");
        map.put("sortOrder", "1");
        OkRestUtils.postJson(context,
                B2bInterfaceValues.PartnerManager.LADDERWEAEINCOME, map,
                new GenericsCallback<DealAwaedIncomeBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        if (error != null) {
                            ToastUtils.show(context, error.getMessage());
                        }
                        mViewCallback.loadPageError();
                        // Example: a load-more from 4 to 5 that fails returns to 4, while a failed
                        // first page goes from 1 to 0 and is clamped back to 1.
                        mCurrentPage--;
                        if (mCurrentPage < 1) {
                            mCurrentPage = 1;
                        }
                        mViewCallback.loadComplete();
                    }

                    @Override
                    public void onSuccess(DealAwaedIncomeBean bean, int id) {
                        mViewCallback.hidePageLoadingView();
                        // loadComplete runs before the data check, so the view ends its loading
                        // state even when no list is delivered.
                        mViewCallback.loadComplete();
                        if (bean != null && bean.getData()!=null) {
                            // The list is passed on as returned, so it may be null.
                            mViewCallback.getDealAwaedIncomeBeanSuccess(bean.getData().getList(),mCurrentPage);
                        }
                    }
                });
    }

    /**
     * Answers false to the base class's isRegisterEvent query; no event handlers appear in this
     * presenter.
     */
    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
