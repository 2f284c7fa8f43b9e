/*
 * Loads the settlement home summary in one request and hands the outcome to the view: the decoded
 * SettlementIndexDataBean on success, or the ErrorEntity on failure.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.ISettlementReconciliationView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementIndexDataBean;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class SettlementReconciliationPresenter extends BasePresenter<ISettlementReconciliationView> {
    public SettlementReconciliationPresenter(Context context, ISettlementReconciliationView viewCallback) {
        super(context, viewCallback);
    }

    //获取结算首页数据
    public void getSettlementData(){
        // Posted with null params and with mCancelNetTag as the request tag, as the paged
        // presenters do.
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.SettlementInterface.GET_INDEX_SETTLEMENT_DATA, null, new GenericsV2Callback<SettlementIndexDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.onIndexSettlementDataError(error);
            }

            @Override
            public void onSuccess(Result<SettlementIndexDataBean> response, int id) {
                // The data is passed on without a null check, so the view has to cope with a null
                // summary.
                mViewCallback.onIndexSettlementData(response.getData());
            }
        });
    }
}
