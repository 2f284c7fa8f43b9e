/*
 * Presenter for the card detail screen whose one network action unbinds a card through the base
 * class request helper and notifies the view on success.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.bind_card.view.IMyCardDetailView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;
import com.torsanix.utils.ext.ToastUtils;

import java.util.Map;

import okhttp3.Call;

public class MyCardDetailPresenter extends BasePresenter<IMyCardDetailView> {


    public MyCardDetailPresenter(Context _context, IMyCardDetailView viewCallback) {
        super(_context, viewCallback);
    }


    @Override
    public boolean isRegisterEvent() {
        return false;
    }


    /**
     * 解绑卡
     */
    public void removeCard(final String cardId) {
        // Load.LOAD_DIALOG is passed as the loading mode, and the card id is added to the params
        // map the helper supplies, under key "id".
        request(B2bInterfaceValues.SettlementInterface.UN_BIND_CARD, Load.LOAD_DIALOG,
                new CallBack<Object>() {
                    @Override
                    public void getParams(Map<String, Object> params) {
                        params.put("id", cardId);
                    }

                    @Override
                    public void onSuccess(Result<Object> response, int id) {
                        ToastUtils.show(context, response.getMessage());
                        mViewCallback.onUnBindOk();
                    }

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        // On failure the error is only toasted and the view is not notified. error
                        // is read without a null check, so it must be non-null.
                        ToastUtils.show(context, error.getMessage());
                    }
                });
    }

}
