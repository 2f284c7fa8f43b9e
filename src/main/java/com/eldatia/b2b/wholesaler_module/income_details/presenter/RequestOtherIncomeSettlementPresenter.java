/*
 * Pages settlement other-income records for a Context-based screen, using the same endpoint, item
 * type and callback handling as the fragment-based other-income list. Each response with data
 * passes the list to onLoadList. On the first page it first parses the page's data string into a
 * SettlementHeadBean for onHeadData. A failed call or a null data object calls onLoadFail and
 * rolls back to the page captured before the request.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IRequestOtherIncomeSettlementView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class RequestOtherIncomeSettlementPresenter extends BasePagerPresenter<IRequestOtherIncomeSettlementView> {
    /**
     * Only stored and read back through its setter and getter; getPageData does not read it, and
     * the posted params are the caller's map as given.
     */
    private String searchTime;
    public RequestOtherIncomeSettlementPresenter(Context context, IRequestOtherIncomeSettlementView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        String url = B2bInterfaceValues.WHOLESALER.GET_WAIT_SETTLEMENT_OTHER_INCOME;
        final Type type = TypeUtils.getPageType(SettlementOtherInComeBean.class);
        // Captured so the callback rolls back the page this request asked for, even if
        // mCurrentPage has changed by the time it returns.
        final int page = mCurrentPage;
        return OkRestUtils.postObjectJson(mCancelNetTag, url, params, new GenericsPageCallBack<SettlementOtherInComeBean>(type){

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.onLoadFail(mCurrentPage);
                rollBackPage(page);
            }

            @Override
            public void onSuccess(PageDataEntity<SettlementOtherInComeBean> response, int id) {
                if (response.getData()!=null){

                    if (mCurrentPage<2) {
                        SettlementHeadBean settlementHeadBean = GsonUtils.parseFromString(response.getData().getData(), SettlementHeadBean.class);
                        mViewCallback.onHeadData(settlementHeadBean);
                    }

                    mViewCallback.onLoadList(response.getData().getList(),mCurrentPage,getPageSize());
                }else {
                    mViewCallback.onLoadFail(mCurrentPage);
                    rollBackPage(page);
                }
            }
        });
    }
    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public String getSearchTime() {
        return searchTime;
    }
}
