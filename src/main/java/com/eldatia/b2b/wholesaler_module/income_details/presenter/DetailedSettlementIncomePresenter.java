/*
 * Loads settlement income rows page by page from the server, tags each row with an order state
 * taken from the requested settlement status, and keeps the rows gathered so far in mDatas.
 * requestData builds the request from mCurrentPage and the filters. Its callback hands results
 * with data to parserGroup, which appends to or replaces mDatas, moves mCurrentPage on and reports
 * a numeric code on the bean through viewState. Errors and responses without data skip parserGroup
 * and report their own codes.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.DetailedSettlementIncomeView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.wholesaler_entity.income_details_entails.DetailedSettlementIncomeBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class DetailedSettlementIncomePresenter extends BasePresenter<DetailedSettlementIncomeView> {

    /**
     * 当前页数
     */
    public int mCurrentPage = 1;
    /**
     * Page size sent with every request, and the cut-off for a short page: fewer rows than this
     * never advances mCurrentPage.
     */
    private int PAGE_SIZE=10;
    /**
     * Rows shown so far; a refresh with rows replaces them and a load-more appends, so the list
     * lives as long as the presenter.
     */
    public List<DetailedSettlementIncomeBean.DataBean.ListBean> mDatas=new ArrayList<>();
    public DetailedSettlementIncomePresenter(Context context, DetailedSettlementIncomeView iv) {
        super(context, iv);
    }
    public void requestData(String orderNo,String startTime,String endTime,final String type,final boolean isLoadMore, boolean isDialog) {
        Map<String, String> params = new HashMap<>();
        // mCurrentPage is sent as it stands; requestData never resets it, and only parserGroup
        // changes it.
        params.put("pageIndex", String.valueOf(mCurrentPage));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("orderNo", orderNo);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("settlementStatus", type);
        // For a load-more any loading dialog is hidden rather than shown; for a refresh it is
        // shown only when isDialog is true.
        if (isLoadMore) {
            mViewCallback.hideLoadingDialog();
        } else {
            if (isDialog) {
                mViewCallback.showLoadingDialog();
            }
        }
        OkRestUtils.postJson(context, B2bInterfaceValues.NoSourceGoodsManager.ORDER_NOTGOODSSTORAGEORDERSTATISTIC, params, new GenericsCallback<DetailedSettlementIncomeBean>() {


            @Override
            public void onError(Call call, ErrorEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, response.getMessage());
                DetailedSettlementIncomeBean detailedSettlementIncomeBean=new DetailedSettlementIncomeBean();
                // Errors report code 6 for a load-more and 3 for a refresh, on a new empty bean,
                // and leave mDatas and mCurrentPage as they were.
                if (isLoadMore){
                    detailedSettlementIncomeBean.setCode(6);
                }else {
                    detailedSettlementIncomeBean.setCode(3);
                }
                mViewCallback.viewState(detailedSettlementIncomeBean);
            }

            @Override
            public void onSuccess(final DetailedSettlementIncomeBean response, int id) {
                mViewCallback.hideLoadingDialog();
                if (response!=null&&response.getData()!=null){
                    for (int i = 0; response.getData().getList()!=null && i <response.getData().getList().size() ; i++) {
                        // A type of "0" sets order state 0 on every row, any other non-null type
                        // sets 1, and a null type leaves the rows as received.
                        if (type!=null){
                            if (type.equals("0")){
                                response.getData().getList().get(i).setOrderState(0);
                            }else {
                                response.getData().getList().get(i).setOrderState(1);
                            }
                        }
                    }
                    parserGroup(isLoadMore,response,response.getData().getList());
                }else {
                    // A null response, or one without data, reports code 5 for a load-more and 2
                    // for a refresh, using a new bean when the response itself is null.
                    DetailedSettlementIncomeBean stateBean=response!=null?response:new DetailedSettlementIncomeBean();
                    if (isLoadMore){
                        stateBean.setCode(5);
                    }else {
                        stateBean.setCode(2);
                    }
                    mViewCallback.viewState(stateBean);
                }

            }
        });
    }

    /**
     * Codes by case: a refresh with no rows gives 2, with fewer than a full page 5, with a full
     * page 1; a load-more with no rows or fewer than a full page gives 5, with a full page 4. With
     * a page size of 10: a refresh of 10 rows replaces mDatas and sets mCurrentPage to 2; a
     * load-more of 10 rows appends them and moves to page 3; a later load-more of 4 rows appends
     * them, reports 5 and leaves the page at 3.
     */
    private void parserGroup(boolean isLoadMore, Object response,List list) {
        if (isLoadMore) {
            if (list == null || list.size() == 0) {
                DetailedSettlementIncomeBean pageDataEntity= (DetailedSettlementIncomeBean) response;
                pageDataEntity.setCode(5);
                mViewCallback.viewState(pageDataEntity);
            } else if (list.size() < PAGE_SIZE) {
                DetailedSettlementIncomeBean pageDataEntity= (DetailedSettlementIncomeBean) response;
                pageDataEntity.setCode(5);
                mDatas.addAll(list);
                mViewCallback.viewState(pageDataEntity);
            } else {
                // Only a full page advances the counter, so after a short or empty page the next
                // load-more sends the same page number again.
                mCurrentPage+=1;
                DetailedSettlementIncomeBean pageDataEntity= (DetailedSettlementIncomeBean) response;
                pageDataEntity.setCode(4);
                mDatas.addAll(list);
                mViewCallback.viewState(pageDataEntity);
                mViewCallback.viewState(response);
            }
        } else {
            //如果刷新
            mCurrentPage = 2;
            if (list == null || list.size() == 0) {
                DetailedSettlementIncomeBean pageDataEntity= (DetailedSettlementIncomeBean) response;
                pageDataEntity.setCode(2);
                mViewCallback.viewState(pageDataEntity);
            } else if (list.size() < PAGE_SIZE) {
                DetailedSettlementIncomeBean pageDataEntity= (DetailedSettlementIncomeBean) response;
                pageDataEntity.setCode(5);
                mDatas.clear();
                mDatas.addAll(list);
                mViewCallback.viewState(pageDataEntity);
            } else {
                DetailedSettlementIncomeBean pageDataEntity= (DetailedSettlementIncomeBean) response;
                pageDataEntity.setCode(1);
                mViewCallback.viewState(pageDataEntity);
                mDatas.clear();
                mDatas.addAll(list);
                mViewCallback.viewState(pageDataEntity);
            }
        }
    }
}
