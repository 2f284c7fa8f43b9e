/*
 * Requests the expected-income detail list page by page with postJson, merging the caller's filter
 * map with pageIndex and pageSize. The map from the last requestListData call is kept in mParams,
 * so refreshData and loadMore only change the page and the isRefresh or isLoadMore flags before
 * sending it again. Results and errors go to the base class's onSuccessCall and onErrorCall.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BaseV2Presenter;
import com.eldatia.b2b.module.partner_manager.view.IExpectedIncomeDetailView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.partner_entity.ExpectedIncomeDetailBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

/**
 * 预计收入明细：按类型分页取订单收入，刷新和加载更多沿用上次的筛选参数。
 */
public class ExpectedIncomeDetailPresenter extends BaseV2Presenter<IExpectedIncomeDetailView> {

    /**
     * Always points at the page to request next: it starts at 1, refreshData resets it to 1, and
     * each success adds one.
     */
    public int mCurrentPage = 1;
    public int mPageSize = 10;
    private Map<String, String> mParams;

    public ExpectedIncomeDetailPresenter(Context context, IExpectedIncomeDetailView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    public void refreshData() {
        mCurrentPage = 1;
        isRefresh = true;
        requestListData(mParams);
    }

    /**
     * There is no increment here, because the last success already moved mCurrentPage on. After
     * page 1 succeeds it is 2, and loadMore requests page 2.
     */
    public void loadMore() {
        isLoadMore = true;
        requestListData(mParams);
    }

    public void requestListData(Map<String, String> params) {
        if (!isLoadMore && !isRefresh) {
            mViewCallback.showPageLoadingView();
        }
        if (params == null) {
            params = new HashMap<>();
        }
        // The caller's map is kept and also written into, so the paging keys end up in that same
        // map. A later refresh or load-more overwrites those two keys and keeps the filters.
        mParams = params;
        params.put("pageIndex", mCurrentPage + "");
        params.put("pageSize", mPageSize + "");
        Type type = TypeUtils.getPageType(ExpectedIncomeDetailBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.EXPECTED_DETAIL, params, new GenericsPageCallBack<ExpectedIncomeDetailBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                onErrorCall(errorEntity, mCurrentPage);
            }

            @Override
            public void onSuccess(PageDataEntity<ExpectedIncomeDetailBean> response, int id) {
                // The page advances on every success, even when response or its data is null. On
                // error it stays put, so a retry asks for the same page.
                mCurrentPage++;
                if (response != null && response.getData() != null) {
                    List<ExpectedIncomeDetailBean> list = response.getData().getList();
                    Result<List<ExpectedIncomeDetailBean>> result = new Result<>();
                    result.setData(list);
                    onSuccessCall(result);
                }
            }
        });
    }
}
