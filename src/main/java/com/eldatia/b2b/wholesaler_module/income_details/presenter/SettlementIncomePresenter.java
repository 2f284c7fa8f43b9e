/*
 * Keeps its own page counter for a paged statistic-detail list. requestListData does the first
 * load, refreshData restarts at page 1 and loadMore fetches the next page, all through
 * getSettlementIncome with the last params map. Each request writes pageSize and pageIndex as
 * strings into that map and posts it. On success the list is wrapped in a Result for onSuccessCall
 * and the counter advances; on error onErrorCall gets the current page.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BaseV2Presenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.ISettlementIncomeView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementIncomeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class SettlementIncomePresenter extends BaseV2Presenter<ISettlementIncomeView> {

    public SettlementIncomePresenter(Context context, ISettlementIncomeView viewCallback) {
        super(context, viewCallback);
    }

    public int mCurrentPage = 1;
    public int mPageSize = 10;
    public List<SettlementIncomeBean.ListBean> mDatas = new ArrayList<>();
    private Map<String, String> mParams;

    public void refreshData() {
        mCurrentPage = 1;
        isRefresh = true;
        // Reuses the map stored by the last request, so requestListData has to have run first.
        getSettlementIncome(mParams);
    }

    public void loadMore() {
        isLoadMore = true;
        getSettlementIncome(mParams);
    }

    public void requestListData(Map<String, String> params){
        getSettlementIncome(params);
    }

    private void getSettlementIncome(Map<String, String> params) {
        // The full-page loading view is shown only for a plain first load, not when the refresh or
        // load-more flag is set.
        if (!isLoadMore && !isRefresh) {
            mViewCallback.showPageLoadingView();
        }
        mParams = params;
        params.put("pageSize", String.valueOf(mPageSize));
        params.put("pageIndex", String.valueOf(mCurrentPage));
        OkRestUtils.postJson(context, B2bInterfaceValues.NoSourceGoodsManager.STATISTIC_DETAIL,
                params, new GenericsV2Callback<SettlementIncomeBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        onErrorCall(error, mCurrentPage);
                    }

                    @Override
                    public void onSuccess(Result<SettlementIncomeBean> response, int id) {
                        Result<List<SettlementIncomeBean.ListBean>> result = new Result<>();
                        // A missing data object becomes an empty list, so onSuccessCall is not
                        // handed a null from this branch.
                        result.setData(response.getData() == null
                                ? new ArrayList<SettlementIncomeBean.ListBean>()
                                : response.getData().getList());
                        onSuccessCall(result);
                        // Only success advances the page. After page 1 succeeds mCurrentPage is 2,
                        // so the next loadMore sends pageIndex "2"; after an error it stays put,
                        // and the same page is requested again.
                        mCurrentPage++;
                    }
                });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

}
