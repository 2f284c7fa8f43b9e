/*
 * Loads the signed-dealer ladder-award header and a paged list of recommend income for one view.
 * The header request runs on its own. The list goes through getRecommendIncome: getFirstData
 * starts it at page 1, and getMoreData asks for the next page. mCurrentPage is the only state, and
 * those two methods share it with the list callbacks. Every callback hides the page loader, on
 * success and on error.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IWholesalerRecommendIncomeView;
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

public class WholesalerRecommendIncomePresenter extends BasePresenter<IWholesalerRecommendIncomeView> {

    public WholesalerRecommendIncomePresenter(Context context, IWholesalerRecommendIncomeView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 签约经销商(阶梯奖励)期初信息
     */
    public void getLadderAwardHeader(boolean isShow) {
        if (isShow) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();
        // Sends 0 to the same ladder-award endpoint that the soft-recommend presenter calls with
        // 1. This flag is the only difference between the two requests.
        map.put("copartnerLadderAward", "0");
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.LADDER_AWARD_HEADER, map, new GenericsV2Callback<LadderAwardHeaderBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
                // onLoadError runs after the toast even when error is null, so the view always
                // hears of the failure.
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(Result<LadderAwardHeaderBean> bean, int id) {
                mViewCallback.hidePageLoadingView();
                if (bean != null && bean.getData() != null) {
                    mViewCallback.getLadderAwardHeaderSuccess(bean.getData());
                }
            }
        });
    }

    /**
     * Index of the last list page asked for, starting at 1. getMoreData raises it before sending,
     * and a failed list request lowers it again.
     */
    private int mCurrentPage = 1;

    public void getFirstData(boolean isShowLoading) {
        mCurrentPage = 1;
        getRecommendIncome(isShowLoading);
    }

    public void getMoreData() {
        // The index is raised before the request, so page N+1 is what gets asked for. If that
        // request fails, onError rolls the index back.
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
        // Both values go out as strings, for example pageSize "10" and pageIndex "2".
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("pageIndex", String.valueOf(mCurrentPage));
        map.put("sortField", "createtime");
        map.put("sortOrder", "1");
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.WHOLESALER_RECOMMEND_INCOME, map, new GenericsV2Callback<RecommendIncomeBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
                mViewCallback.loadPageError();
                // Undo the increment so the next getMoreData asks for the same page again. If page
                // 3 fails, the index falls back to 2, and the next call asks for 3 again. A failed
                // first page would drop to 0, so it is clamped back to 1.
                mCurrentPage--;
                if (mCurrentPage < 1) {
                    mCurrentPage = 1;
                }
                mViewCallback.loadComplete();
            }

            @Override
            public void onSuccess(Result<RecommendIncomeBean> bean, int id) {
                mViewCallback.hidePageLoadingView();
                // loadComplete runs before the null check, so the view's load-more state ends even
                // when no data came back.
                mViewCallback.loadComplete();
                if (bean != null && bean.getData() != null) {
                    // Passes the list with the current value of mCurrentPage, the page that was
                    // just loaded.
                    mViewCallback.getRecommendIncomeSuccess(bean.getData().getList(), mCurrentPage);
                }
            }
        });
    }

    public static final int PAGE_SIZE = 10;
}
