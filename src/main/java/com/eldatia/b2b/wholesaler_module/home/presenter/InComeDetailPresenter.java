/*
 * Loads paged income detail lists of two kinds, chosen by mType. Type 1 reads royalty records from
 * the royalty endpoint, and any other value reads reward records from the reward endpoint. Callers
 * set the search text, status, type and an optional WaitSettlementRewardBean before calling
 * getFirstData, which resets to page 1, or getMore, which advances the page before the request.
 * Each request cancels the one held in call. On failure, loadFial steps the page counter back so
 * that the next getMore retries the same page.
 */
package com.eldatia.b2b.wholesaler_module.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.home.view.IInComeDetailView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.wholesaler_entity.home_entity.WaitSettlementRewardBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.RewardInComeDetailBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.RoyaltyInComeDetailBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

/**
 * 收益明细presenter
 */

public class InComeDetailPresenter extends BasePresenter<IInComeDetailView> {
    public static final int PAGE_SIZE = 10;
    /**
     * This is the 1-based page of the current request. getMore advances it before sending, and
     * loadFial moves it back on failure.
     */
    private int mCurrentPage;
    private String mSearch;
    /**
     * A value of 1 selects royalty records. Every other value, including the default 0, selects
     * reward records.
     */
    private int mType;
    private String mStatus;
    /**
     * Holds the handle of the last request, so the next getData can cancel it before starting
     * another.
     */
    private RequestCall call;
    /**
     * This is the optional source of the time filter. When it is set, its requestTime is sent as
     * the time parameter.
     */
    private WaitSettlementRewardBean bean;

    public InComeDetailPresenter(Context context, IInComeDetailView viewCallback) {
        super(context, viewCallback);
    }

    public void getFirstData(boolean isShowLoading) {
        mCurrentPage = 1;
        getData(isShowLoading);
    }

    /**
     * The page advances before the request, so onLoadList and onLoadFail receive the page that was
     * requested. For example, after page 1 loads, this call requests page 2.
     */
    public void getMore() {
        mCurrentPage++;
        getData(false);
    }

    private void getData(boolean isShowLoading) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(mCurrentPage));
        //加入分页数
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        if (bean != null) {
            params.put("time", bean.requestTime);
        }
        // Null or empty search text is left out of the request instead of being sent as an empty
        // value.
        if (!TextUtils.isEmpty(mSearch)) {
            params.put("search", mSearch);
        }
        // Unlike search, status is put into the map with no emptiness check.
        params.put("status",mStatus);
        // The previous request is cancelled before the new one replaces it in call.
        if (this.call != null) {
            call.cancel();
        }
        if (mType == 1) {
            Type type = TypeUtils.getPageType(RoyaltyInComeDetailBean.class);
            this.call = OkRestUtils.postJson(mCancelNetTag,
                    B2bInterfaceValues.WHOLESALER.GET_IN_COME_ROYALTY_LIST, params, new GenericsPageCallBack<RoyaltyInComeDetailBean>(type) {
                        @Override
                        public void onError(Call call, ErrorEntity errorEntity, int currPage) {
                            loadFial(errorEntity);
                        }

                        @Override
                        public void onSuccess(PageDataEntity<RoyaltyInComeDetailBean> response, int currPage) {
                            mViewCallback.hidePageLoadingView();
                            // In both branches, a success response without data is turned into an
                            // ErrorEntity built from its status, message and code, and is handled
                            // as a failure.
                            if (response.getData() != null) {
                                mViewCallback.onLoadList(response.getData().getList(), mCurrentPage);
                            } else {
                                loadFial(new ErrorEntity(response.getStatus(), response.getMessage(), response.getCode()));
                            }
                        }
                    });
        } else {
            Type type = TypeUtils.getPageType(RewardInComeDetailBean.class);
            this.call = OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_IN_COME_REWARD_LIST
                    ,params, new GenericsPageCallBack<RewardInComeDetailBean>(type) {
                @Override
                public void onError(Call call, ErrorEntity errorEntity, int currPage) {
                    loadFial(errorEntity);
                }

                @Override
                public void onSuccess(PageDataEntity<RewardInComeDetailBean> response, int currPage) {
                    mViewCallback.hidePageLoadingView();
                    if (response.getData() != null) {
                        mViewCallback.onLoadList(response.getData().getList(), mCurrentPage);
                    } else {
                        loadFial(new ErrorEntity(response.getStatus(), response.getMessage(), response.getCode()));
                    }
                }
            });
        }
    }

    /**
     * This is the shared failure path for both list types. It hides the loading view, toasts the
     * message, reports the failed page and then steps the counter back. For example, a failed page
     * 3 leaves the counter at 2, so the next getMore asks for page 3 again. The floor keeps the
     * counter at 1 or above.
     */
    private void loadFial(ErrorEntity errorEntity) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, errorEntity.getMessage());
        // The view is told which page failed before the counter is decremented.
        mViewCallback.onLoadFail(mCurrentPage);
        mCurrentPage--;
        if (mCurrentPage < 1) {
            mCurrentPage = 1;
        }
    }

    public String getSearch() {
        return mSearch;
    }

    public void setSearch(String search) {
        mSearch = search;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setInComeParamsBean(WaitSettlementRewardBean bean) {
        this.bean = bean;
    }

    public WaitSettlementRewardBean getInComeParamsBean() {
        return this.bean;
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
