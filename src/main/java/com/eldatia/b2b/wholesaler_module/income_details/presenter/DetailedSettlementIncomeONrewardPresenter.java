/*
 * Loads the reward-income list page by page, filtered by settlementStatus, and keeps the
 * accumulated rows in mDatas for the view. requestData sends mCurrentPage with a page size of 10,
 * then parserGroup appends or replaces rows and reports a state code through viewState. A refresh
 * resets the next page to 2, and a load-more advances it only when a full page of 10 came back, so
 * a short page ends paging. A refresh sends whatever mCurrentPage holds, so a caller that wants
 * the first page sets it to 1 first.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.DetailedSettlementIncomeView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.partner_entity.DealAwaedIncomeBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class DetailedSettlementIncomeONrewardPresenter extends BasePresenter<DetailedSettlementIncomeView> {
    /**
     * Page number for the next request; it is public, so callers can reset it.
     */
    public int mCurrentPage = 1;//当前内容页数
    private int PAGE_SIZE = 10;
    /**
     * Rows shown by the view; a refresh replaces them and a load-more appends to them.
     */
    public List<DealAwaedIncomeBean.DataBean.ListBean> mDatas = new ArrayList<>();

    public DetailedSettlementIncomeONrewardPresenter(Context context, DetailedSettlementIncomeView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * isLoadMore picks the paging branch and the failure codes, and isDialog only matters for a
     * non-load-more call, where it shows the loading dialog.
     */
    public void requestData(String type, final boolean isLoadMore, boolean isDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("pageIndex", String.valueOf(mCurrentPage));
        params.put("settlementStatus", type);
        if (isLoadMore) {
            mViewCallback.hideLoadingDialog();
        } else {
            if (isDialog) {
                mViewCallback.showLoadingDialog();
            }
        }
        OkRestUtils.postJson(context,
                B2bInterfaceValues.NoSourceGoodsManager.RECOMMEND_AWARDS, params,//推广奖
                new GenericsCallback<DealAwaedIncomeBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        //状态改变，0加载中，1正常显示，2没有内容，3加载失败，4上拉加载，5加载完成没有更多,6，加载失败
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, e.getMessage());
                        // A fresh entity only carries the state code: 6 after a failed load-more,
                        // 3 after a failed refresh.
                        DealAwaedIncomeBean data = new DealAwaedIncomeBean();
                        if (isLoadMore) {
                            data.setCode(6);
                        } else {
                            data.setCode(3);
                        }
                        mViewCallback.viewState(data);
                    }

                    @Override
                    public void onSuccess(DealAwaedIncomeBean data, int id) {
                        mViewCallback.hideLoadingDialog();
                        // A missing body or missing data is reported as code 5 for load-more or 2
                        // for refresh, and mDatas and the page number stay unchanged.
                        if (data == null || data.getData() == null) {
                            if (data == null) {
                                data = new DealAwaedIncomeBean();
                            }
                            if (isLoadMore) {
                                data.setCode(5);
                            } else {
                                data.setCode(2);
                            }
                            mViewCallback.viewState(data);
                        } else {
                            List list = data.getData().getList();
                            //解析数据
                            parserGroup(isLoadMore, data, list);
                        }
                    }
                });
    }

    /**
     * Example of load-more: 10 rows are appended, the page increases and code 4 is sent; 7 rows
     * are appended and code 5 is sent; no rows give code 5 and nothing is added. The data argument
     * is cast to DealAwaedIncomeBean in every branch.
     */
    private void parserGroup(boolean isLoadMore, Object data, List list) {
        if (isLoadMore) {//上拉加载
            if (list == null || list.size() == 0) {
                DealAwaedIncomeBean mData = (DealAwaedIncomeBean) data;
                mData.setCode(5);
                mViewCallback.viewState(mData);
            } else {
                if (list.size() < PAGE_SIZE) {
                    DealAwaedIncomeBean mData = (DealAwaedIncomeBean) data;
                    mData.setCode(5);
                    mDatas.addAll(list);
                    mViewCallback.viewState(mData);
                } else {
                    mCurrentPage++;
                    DealAwaedIncomeBean mData = (DealAwaedIncomeBean) data;
                    mData.setCode(4);
                    mDatas.addAll(list);
                    mViewCallback.viewState(mData);
                    mViewCallback.viewState(data);
                }
            }

        } else {//刷新
            // The next page is set to 2 whatever the result, including an empty list.
            mCurrentPage = 2;
            // An empty refresh reports code 2 and leaves the existing mDatas in place.
            if (list == null || list.size() == 0) {
                DealAwaedIncomeBean mData = (DealAwaedIncomeBean) data;
                mData.setCode(2);
                mViewCallback.viewState(mData);
            } else {
                // Example of refresh: 4 rows replace mDatas with code 5, so no further paging
                // happens; exactly 10 rows replace mDatas with code 1.
                if (list.size() < PAGE_SIZE) {
                    DealAwaedIncomeBean mData = (DealAwaedIncomeBean) data;
                    mData.setCode(5);
                    mDatas.clear();
                    mDatas.addAll(list);
                    mViewCallback.viewState(mData);
                } else {
                    DealAwaedIncomeBean mData = (DealAwaedIncomeBean) data;
                    mData.setCode(1);
                    mViewCallback.viewState(mData);
                    mDatas.clear();
                    mDatas.addAll(list);
                    mViewCallback.viewState(mData);
                }
            }
        }
    }
}
