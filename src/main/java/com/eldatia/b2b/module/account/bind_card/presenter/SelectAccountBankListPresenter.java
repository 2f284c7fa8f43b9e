/*
 * Gets the branch list (CNAPS bank info) for a chosen bank and city from the server and passes it
 * to an ISelectAccountBankListView. One request shows the page loading view. The callback hides it
 * and then shows the branches, an empty state, or a network error.
 */
package com.eldatia.b2b.module.account.bind_card.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.bind_card.view.ISelectAccountBankListView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.add_bank_entity.ProvinceCityBean;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SelectAccountBankListPresenter extends BasePresenter<ISelectAccountBankListView> {
    public SelectAccountBankListPresenter(Context context, ISelectAccountBankListView viewCallback) {
        super(context, viewCallback);
    }

    /**
     *  根据银行名称与城市代码获取对应的，分支行列表。
     */
    public void queryCnapsBankInfo(String accountBankName,String cityCode) {
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("bankName",accountBankName);
        params.put("searchKey","");
        params.put("cityCode",cityCode);
        OkRestUtils.postJson(context, B2bInterfaceValues.AddBankInterface.QUERY_CNAPS_BANK_INFO, params,
                new GenericsCallback<ProvinceCityBean>() {
                    @Override
                    public void onSuccess(ProvinceCityBean response, int id) {
                        mViewCallback.hidePageLoadingView();
                        // A null response and a response with an empty data list both lead to the
                        // empty state. Only a non-empty list reaches setDataForCnapsBank.
                        if (response != null && !ListUtils.isEmpty(response.getData())) {
                            mViewCallback.setDataForCnapsBank(response.getData());
                        } else {
                            mViewCallback.showBankListNotValue();
                        }
                    }

                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        // The toast needs error details, but onNetworkError is always called, so
                        // the view can show its error state even when no message arrived.
                        mViewCallback.hidePageLoadingView();
                        if (e != null) {
                            ToastUtils.show(context, e.getMessage());
                        }
                        mViewCallback.onNetworkError();
                    }
                });
    }
}
