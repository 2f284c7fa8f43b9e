/*
 * Loads paged order-payment records, optionally filtered by a search time. Each request adds
 * settlementStatus 2 to the caller's params, plus searchTime when it is set, then decodes pages of
 * OrderPaymentBean. For pages below 2, the page's data string is also parsed into a
 * SettlementHeadBean and sent to onHeadData ahead of the list. Errors and responses without data
 * call onLoadFail and roll back the page captured when the request was made.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IRequestSettlementView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.OrderPaymentBean;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class RequestSettlementPresenter extends BasePagerPresenter<IRequestSettlementView> {
    //搜索时间
    private String searchTime;

    public RequestSettlementPresenter(Context context, IRequestSettlementView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        params.put("settlementStatus",2);
        // TextUtils.isEmpty treats both null and "" as empty, so an unset or cleared searchTime
        // leaves the key out of this request.
        if (!TextUtils.isEmpty(searchTime)){
            params.put("searchTime",searchTime);
        }
        final Type type = TypeUtils.getPageType(OrderPaymentBean.class);
        // Held in a final local because the anonymous callback runs after this method returns, and
        // mCurrentPage may have changed by then.
        final int page = mCurrentPage;
        return OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_WAIT_ORDER_PAYMENT, params, new GenericsPageCallBack<OrderPaymentBean>(type){

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.onLoadFail(mCurrentPage);
                rollBackPage(page);
            }

            @Override
            public void onSuccess(PageDataEntity<OrderPaymentBean> response, int id) {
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
