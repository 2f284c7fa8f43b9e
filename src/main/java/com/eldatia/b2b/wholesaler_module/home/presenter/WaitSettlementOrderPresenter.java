/*
 * Pages through items awaiting settlement for an IWaitSettlementOrderView, in one of three lists
 * chosen by setType: orders, royalties or rewards. getFirstData restarts at page 1 and getMore
 * moves on one page, and both go through getData. getData posts the page, the page size and the
 * status filter to the endpoint for the current type. Results reach onLoadList with the page
 * number. Any failure, including a reply without data, goes through loadFial, which rolls the page
 * counter back so the same page can be requested again.
 */
package com.eldatia.b2b.wholesaler_module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.home.view.IWaitSettlementOrderView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.wholesaler_entity.home_entity.WaitSettlementOrderBean;
import com.torsanix.model.wholesaler_entity.home_entity.WaitSettlementRewardBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class WaitSettlementOrderPresenter extends BasePresenter<IWaitSettlementOrderView> {

    /**
     * Values for setType. getData checks only for the order value and the royalty value, so "2" or
     * any other string loads the reward list.
     */
    public static final String DATA_TYPE_ORDER = "0";
    public static final String DATA_TYPE_ROYALTY="1";
    public static final String DATA_TYPE_REWARD = "2";

    private String mDataType = DATA_TYPE_ORDER;
    /**
     * Page of the last request, starting at 1. It is read when a response arrives, so the number
     * given to the view is the counter's value at that moment.
     */
    private int mCurrentPage;
    /**
     * Sent as status on every request. It is null until setStatus is called, and setType leaves it
     * unchanged.
     */
    private String mStatus;
    public static final int PAGE_SIZE = 10;

    public WaitSettlementOrderPresenter(Context context, IWaitSettlementOrderView viewCallback) {
        super(context, viewCallback);
    }

    public void getFirstData(boolean isShowPageLoadingView) {
        mCurrentPage = 1;
        getData(isShowPageLoadingView);
    }

    /**
     * Increments before requesting, and loadFial undoes the step if the request fails. Example: on
     * page 3, getMore asks for page 4, and a failure reports page 4 and then sets the counter back
     * to 3.
     */
    public void getMore() {
        mCurrentPage++;
        getData(false);
    }

    private void getData(boolean isShowPageLoadingView) {
        if (isShowPageLoadingView) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", String.valueOf(mCurrentPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("status", mStatus);
        if (DATA_TYPE_ORDER.equals(mDataType)) {
            Type type = TypeUtils.getPageType(WaitSettlementOrderBean.class);
            OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_WAIT_SETTLEMENT_ORDER_LIST, map, new GenericsPageCallBack<WaitSettlementOrderBean>(type) {
                @Override
                public void onError(Call call, ErrorEntity error, int id) {
                    loadFial(error);
                }

                @Override
                public void onSuccess(PageDataEntity<WaitSettlementOrderBean> response, int id) {
                    mViewCallback.hidePageLoadingView();
                    if (response.getData() != null) {
                        mViewCallback.onLoadList(response.getData().getList(), mCurrentPage);
                    } else {
                        // A reply with no data counts as a failure, using an ErrorEntity built
                        // from its status, message and code.
                        loadFial(new ErrorEntity(response.getStatus(), response.getMessage(), response.getCode()));
                    }
                }
            });
        } else {
            // The reward URL is the default, and only the royalty type swaps it. Both use the
            // WaitSettlementRewardBean page type.
            String url = B2bInterfaceValues.WHOLESALER.GET_WAIT_SETTLEMENT_REWARD_LIST;
            if(DATA_TYPE_ROYALTY.equals(mDataType)){
                url = B2bInterfaceValues.WHOLESALER.GET_WAIT_SETTLEMENT_ROYALTY_LIST;
            }
            Type type = TypeUtils.getPageType(WaitSettlementRewardBean.class);
            OkRestUtils.postJson(mCancelNetTag, url, map, new GenericsPageCallBack<WaitSettlementRewardBean>(type) {
                @Override
                public void onError(Call call, ErrorEntity error, int id) {
                    loadFial(error);
                }

                @Override
                public void onSuccess(PageDataEntity<WaitSettlementRewardBean> response, int id) {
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
     * onLoadFail gets the failed page before the counter moves back. The clamp keeps the counter
     * at least 1: a failed first page goes from 1 to 0 and back to 1, so a later getMore asks for
     * page 2.
     */
    private void loadFial(ErrorEntity error) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, error.getMessage());
        mViewCallback.onLoadFail(mCurrentPage);
        mCurrentPage--;
        if (mCurrentPage < 1) {
            mCurrentPage = 1;
        }
    }

    /**
     * The value is not checked. It applies from the next getData, and the page counter is not
     * reset, so a new type carries on from the current page unless getFirstData is called.
     */
    public void setType(String type) {
        this.mDataType = type;
    }

    public String getType() {
        return mDataType;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
