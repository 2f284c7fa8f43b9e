/*
 * Loads the soft-recommend ladder-award header and a paged list of soft-recommend income for its
 * view. It works like the signed-dealer recommend presenter but sends flag 1 to the ladder-award
 * endpoint and reads its list from a separate soft-recommend endpoint. mCurrentPage holds the
 * paging state: getFirstData resets it, getMoreData advances it and a failed list request rolls it
 * back. Both requests show the page loader only when asked, and every callback hides it.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IWholesalerSoftRecommendIncomeView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.partner_entity.LadderAwardHeaderBean;
import com.torsanix.model.partner_entity.RecommendIncomeBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

/**
 * 软推荐收益
 */

public class WholesalerSoftRecommendIncomePresenter extends BasePresenter<IWholesalerSoftRecommendIncomeView> {
    public WholesalerSoftRecommendIncomePresenter(Context context, IWholesalerSoftRecommendIncomeView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Page index of the soft-recommend list, starting at 1. Only getFirstData, getMoreData and the
     * list callbacks change it.
     */
    private int mCurrentPage = 1;

    /**
     * 软推荐阶梯奖励期初信息
     */
    public void getLadderAwardHeader(boolean isShow) {
        if (isShow) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();
        //0-->已签约合伙人；1-->软推荐
        map.put("copartnerLadderAward", "1");
        // Same endpoint as the signed-dealer ladder header; only the flag value differs.
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.LADDER_AWARD_HEADER, map, new GenericsV2Callback<LadderAwardHeaderBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
                // The view is told of the failure after the toast, even when error itself is null.
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(Result<LadderAwardHeaderBean> bean, int id) {
                mViewCallback.hidePageLoadingView();
                // A success without data hides the loader and makes no other call on the view.
                if (bean != null && bean.getData() != null) {
                    mViewCallback.getLadderAwardHeaderSuccess(bean.getData());
                }
            }

        });
    }

    /**
     * 软推荐销售明细
     */
    public void getFirstData(boolean isShowLoading) {
        mCurrentPage = 1;
        // A refresh starts again at page 1, however many pages had been loaded.
        getRecommendIncome(isShowLoading);
    }

    public void getMoreData() {
        // getMoreData never shows the page loader. The list's load-more state is ended by
        // loadComplete in either callback.
        mCurrentPage++;
        getRecommendIncome(false);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    private void getRecommendIncome(boolean isShow) {
        if (isShow) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("pageIndex", String.valueOf(mCurrentPage));
        // Sorted by createtime with sortOrder "1", the same values the signed-dealer list sends.
        map.put("sortField", "createtime");
        map.put("sortOrder", "1");
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.WHOLESALER_SOFT_RECOMMEND_INCOME, map, new GenericsV2Callback<RecommendIncomeBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
                mViewCallback.loadPageError();
                // Step back so the failed page is asked for again next time. A failure on page 2
                // leaves the index at 1, and the next getMoreData asks for 2 again. A failed first
                // page is clamped at 1 rather than 0.
                mCurrentPage--;
                if (mCurrentPage < 1) {
                    mCurrentPage = 1;
                }
                mViewCallback.loadComplete();
            }

            @Override
            public void onSuccess(Result<RecommendIncomeBean> bean, int id) {
                mViewCallback.hidePageLoadingView();
                // loadComplete comes before the data check, so the load-more state ends even on an
                // empty response.
                mViewCallback.loadComplete();
                if (bean != null && bean.getData() != null) {
                    mViewCallback.getRecommendIncomeSuccess(bean.getData().getList(), mCurrentPage);
                }
            }
        });
    }

    /**
     * Ten items are asked for per page, sent as the string "10" under pageSize.
     */
    public static final int PAGE_SIZE = 10;
}
