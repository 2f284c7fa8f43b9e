/*
 * Loads pages of amount records for the amount-details screen from one of two list endpoints
 * chosen by gotoType, and hands them to the IAmountView through the base presenter. refreshData,
 * loadMore and requestListData all funnel into requestAmountDetailsList. They share mCurrentPage
 * and the mParams map, so later pages reuse the first query's filters. setGotoType must be called
 * before any request, or nothing is sent.
 */
package com.eldatia.b2b.wholesaler_module.amount_details.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BaseV2Presenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.amount_details.view.IAmountView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.AmountDetailsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class AmountDetailsPresenter extends BaseV2Presenter<IAmountView> {

    /**
     * Next page to request; starts at 1 and advances by one after each successful response.
     */
    public int mCurrentPage;
    public int mPageSize;
    /**
     * Last query map sent; refresh and load-more resend it with the page fields overwritten.
     */
    public Map<String, String> mParams;
    //1.入账2.营业额
    private int gotoType = -1;

    public AmountDetailsPresenter(Context context,
                            IAmountView viewCallback) {
        super(context, viewCallback);
        mCurrentPage = 1;
        mPageSize = 10;
    }

    public void setGotoType(int type) {
        this.gotoType = type;
    }

    public void refreshData() {
        mCurrentPage = 1;
        isRefresh = true;

        requestAmountDetailsList(mParams);
    }

    public void loadMore() {
        isLoadMore = true;
        requestAmountDetailsList(mParams);
    }

    public void requestListData(Map<String, String> queryParams) {
        requestAmountDetailsList(queryParams);
    }

    public void requestAmountDetailsList(Map<String, String> queryParams) {
        // Type 1 uses the settled list and type 2 the turnover list; the initial -1 blocks every
        // request until setGotoType runs.
        if (gotoType == -1) return;
        if (!isLoadMore && !isRefresh)
            mViewCallback.showPageLoadingView();
        if (!isLoadMore && !isRefresh) {
            mViewCallback.showPageLoadingView();
        }
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }
        // The caller's map is kept and written into, so pageIndex and pageSize end up in it too; a
        // null map is replaced by a fresh empty one.
        mParams = queryParams;
        queryParams.put("pageIndex", mCurrentPage + "");
        queryParams.put("pageSize", mPageSize + "");

        String url = "";
        if (gotoType == 1) {
            url = B2bInterfaceValues.WHOLESALER.SETTLED_LIST;
        } else if (gotoType == 2) {
            url = B2bInterfaceValues.WHOLESALER.TURNOVER_LIST;
        }
        
        OkRestUtils.postJson(context, url, queryParams, new GenericsCallback<AmountDetailsBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                onErrorCall(error, mCurrentPage);
            }

            @Override
            public void onSuccess(AmountDetailsBean data, int id) {
                // Checked before the page counter moves, so the total is shown only for a
                // first-page response.
                if (mCurrentPage == 1 && data != null && data.getData() != null) {
                    mViewCallback.showTotalTurnover(data.getData().getData());
                }

                // Advances even when the body is null; for example, if page 1 succeeds with no
                // data, the next loadMore still asks for pageIndex 2.
                mCurrentPage = mCurrentPage + 1;
                if (data != null && data.getData() != null) {
                    List<AmountDetailsBean.DataBeanX.ListBean> list = data.getData().getList();
                    Result<List<AmountDetailsBean.DataBeanX.ListBean>> result = new Result<>();
                    result.setData(list);
                    onSuccessCall(result);
                }
            }
        });
    }
}
