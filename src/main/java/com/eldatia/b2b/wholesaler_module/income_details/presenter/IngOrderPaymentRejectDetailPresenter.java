/*
 * Loads one settlement's order payment detail pages from the same endpoint as the order payment
 * detail presenter, and also lets the user unbind the settlement. setId, and optionally
 * setJumpFrom, set what every page request carries. The first page's header goes to the view as a
 * SettlementHeadBean, followed by each page's list. unBind is a separate request: its outcome is
 * shown as a toast and, on success, reported through onUnBindOk.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.IIngOrderPaymentRejectDetailView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.PageDataEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasOrderPaymentDetailBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp.callback.GenericsPageCallBack;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class IngOrderPaymentRejectDetailPresenter extends BasePagerPresenter<IIngOrderPaymentRejectDetailView> {

    private String id;
    /**
     * A value of -1 leaves jumpFrom out of the request; any value from 0 up is posted.
     */
    private int jumpFrom=-1;

    public IngOrderPaymentRejectDetailPresenter(Context context,IIngOrderPaymentRejectDetailView callback) {
        super(context,callback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        // The id is put even when setId was never called, in which case it is null.
        params.put("sellteId", id);
        if(jumpFrom>=0){
            params.put("jumpFrom", jumpFrom);
        }
        Type type= TypeUtils.getPageType(IngAndHasOrderPaymentDetailBean.class);
        // Kept so that the rollback targets the page this request fetched, even if mCurrentPage
        // changes before the callback.
        final int page = mCurrentPage;
        return OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.WHOLESALER.GET_ING_AND_HAS_ORDER_PAYMENT_DETAIL, params,
                new GenericsPageCallBack<IngAndHasOrderPaymentDetailBean>(type) {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.onLoadFail(mCurrentPage);
                        rollBackPage(page);
                    }

                    @Override
                    public void onSuccess(PageDataEntity<IngAndHasOrderPaymentDetailBean> response, int id) {
                        if(response.getData()!=null) {
                            // Only mCurrentPage values below 2 parse the header, so later pages do
                            // not refresh it.
                            if (mCurrentPage < 2) {
                                SettlementHeadBean bean = GsonUtils.parseFromString(
                                        response.getData().getData(), SettlementHeadBean.class);
                                mViewCallback.onHeadData(bean);
                            }
                            mViewCallback.onLoadList(response.getData().getList(), mCurrentPage, getPageSize());
                        }else{
                            mViewCallback.onLoadFail(mCurrentPage);
                            rollBackPage(page);
                        }
                    }
                });
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 我确定解绑
     */
    public void unBind(final String settleId){
        // Sends the settleId argument rather than the id field, so it can unbind a settlement
        // other than the one being listed.
        request(B2bInterfaceValues.SettlementInterface.UN_BIND_SETTLEMENT, Load.LOAD_DIALOG, new BasePresenter.CallBack<Object>() {
            @Override
            public void getParams(Map<String, Object> params) {
                params.put("sellteId",settleId);
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // On failure only the server's error message is toasted, and onUnBindOk is not
                // called.
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(Result<Object> response, int id) {
                ToastUtils.show(context,response.getMessage());
                mViewCallback.onUnBindOk();
            }
        });
    }

    public void setJumpFrom(int jumpFrom) {
        this.jumpFrom = jumpFrom;
    }
}
