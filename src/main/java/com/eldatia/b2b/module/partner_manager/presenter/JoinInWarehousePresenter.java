/*
 * Fetches three things for the franchise-warehouse referral screen: the business rule text, the
 * ladder-award header, and a paged, sorted list of referral income. Each request may show the page
 * loading view, and every callback hides it, so when several run together the first one to finish
 * removes the overlay. Paging state lives in mCurrentPage: getFirstData resets it, getMoreData
 * advances it before sending, and a failed page request winds it back.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IJoinInWarehouseView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.partner_entity.LadderAwardHeaderBean;
import com.torsanix.model.partner_entity.RecommendIncomeBean;
import com.torsanix.model.partner_entity.RuleBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

/**
 * 加盟仓推荐奖励：业务规则、阶梯奖励期初信息、分页的推荐收益列表
 */
public class JoinInWarehousePresenter extends BasePresenter<IJoinInWarehouseView> {

    /**
     * Public so views can compare a page's size with it, and also sent as pageSize in every income
     * request.
     */
    public static final int PAGE_SIZE = 10;

    private int mCurrentPage = 1;

    public JoinInWarehousePresenter(Context context, IJoinInWarehouseView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    /**
     * 业务规则说明
     */
    public void getBusinessDescription(boolean isShowLoading, String rule) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("copartnerBussinessRule", rule);
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.GET_BUSINESS_RULE, map, new GenericsV2Callback<RuleBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
            }

            @Override
            public void onSuccess(Result<RuleBean> response, int id) {
                mViewCallback.hidePageLoadingView();
                if (response.getData() != null) {
                    mViewCallback.onWholesalerDescription(response.getData());
                }
            }
        });
    }

    /**
     * 加盟仓(阶梯奖励)期初信息
     */
    public void getLadderAwardHeader(boolean isShow) {
        if (isShow) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();
        // "0" 签约经销商，"1" 软件销售，"2" 加盟仓
        map.put("copartnerLadderAward", "2");
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.LADDER_AWARD_HEADER, map, new GenericsV2Callback<LadderAwardHeaderBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
                // Only a header failure calls onLoadError. A rule failure just shows the toast.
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

    public void getFirstData(boolean isShowLoading) {
        mCurrentPage = 1;
        getJoinInWarehouseIncome(isShowLoading);
    }

    public void getMoreData() {
        // The page is raised before the request. If the request fails, onError lowers it again, so
        // a retry asks for the same page.
        mCurrentPage++;
        getJoinInWarehouseIncome(false);
    }

    private void getJoinInWarehouseIncome(boolean isShow) {
        if (isShow) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("pageIndex", String.valueOf(mCurrentPage));
        map.put("sortField", "createtime");
        map.put("sortOrder", "1");
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.JOIN_STORAGE_INCOME, map, new GenericsV2Callback<RecommendIncomeBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
                mViewCallback.loadPageError();
                // Rolls back the advance made by getMoreData. The floor keeps a failed first page
                // at 1: a failed getFirstData would otherwise go from 1 to 0, and the next
                // getMoreData would then request page 1 instead of page 2.
                mCurrentPage--;
                if (mCurrentPage < 1) {
                    mCurrentPage = 1;
                }
                // loadComplete is also called on failure, so the pull-to-refresh state ends either
                // way, after loadPageError has marked the failure.
                mViewCallback.loadComplete();
            }

            @Override
            public void onSuccess(Result<RecommendIncomeBean> bean, int id) {
                mViewCallback.hidePageLoadingView();
                // loadComplete runs before the data check, so an empty or null result still ends
                // the refresh. The list and the current page are passed on together so the view
                // can tell a first page from later ones.
                mViewCallback.loadComplete();
                if (bean != null && bean.getData() != null) {
                    mViewCallback.getJoinInWarehouseSuccess(bean.getData().getList(), mCurrentPage);
                }
            }
        });
    }
}
