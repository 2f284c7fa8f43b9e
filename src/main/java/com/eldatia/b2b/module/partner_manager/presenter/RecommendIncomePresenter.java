/*
 * Loads a ladder-award header and a paged recommend-income list of ten rows a page, and forwards
 * each result to the view. mCurrentPage is the only state: getFirstData resets it to 1,
 * getMoreData increments it before requesting, and a failed request steps it back so that the next
 * load-more asks for the same page again. Success hands the view the list together with the page
 * number it was fetched for.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IRecommendIncomeView;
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

public class RecommendIncomePresenter extends BasePresenter<IRecommendIncomeView> {

    /**
     * Sent as pageSize on every list request.
     */
    public static final int PAGE_SIZE = 10;

    private int mCurrentPage = 1;

    public RecommendIncomePresenter(final Context context, IRecommendIncomeView viewCallback) {
        super(context, viewCallback);
    }

    /*获取转受梯度奖励金，奖励政策和说明*/
    public void getLadderAwardHeader() {
        HashMap<String, String> map = new HashMap<>();
        // The header request carries this single field with the value "10".
        map.put("copartnerLadderAward", "10");
        OkRestUtils.postJson(context,
                B2bInterfaceValues.PartnerManager.LADDER_AWARD_HEADER, map,
                new GenericsV2Callback<LadderAwardHeaderBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        // A header failure only raises a toast, and a success without data calls
                        // nothing, so in both cases the view receives no header callback.
                        if (error != null) {
                            ToastUtils.show(context, error.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Result<LadderAwardHeaderBean> bean, int id) {
                        if (bean != null && bean.getData() != null) {
                            mViewCallback.getLadderAwardHeaderSuccess(bean.getData());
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
        OkRestUtils.postJson(context,
                B2bInterfaceValues.PartnerManager.SHARESTORAGE_RECOMMEND_INCOME, map,
                new GenericsV2Callback<RecommendIncomeBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        if (error != null) {
                            ToastUtils.show(context, error.getMessage());
                        }
                        mViewCallback.loadPageError();
                        // Example: a load-more from 2 to 3 that fails returns to 2, while a failed
                        // first page goes from 1 to 0 and is clamped back to 1.
                        mCurrentPage--;
                        if (mCurrentPage < 1) {
                            mCurrentPage = 1;
                        }
                        mViewCallback.loadComplete();
                    }

                    @Override
                    public void onSuccess(Result<RecommendIncomeBean> bean, int id) {
                        mViewCallback.hidePageLoadingView();
                        // loadComplete runs before the data check, so the view ends its loading
                        // state even when no list is delivered.
                        mViewCallback.loadComplete();
                        if (bean != null && bean.getData() != null) {
                            // The list is passed on as returned, so it may be null.
                            mViewCallback.getRecommendIncomeSuccess(bean.getData().getList(),mCurrentPage);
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
