/*
 * Presenter for the card list screen. It loads the bound cards, unbinds a card, fetches the user's
 * earlier bank cards and binds one of them. Calls made through OkRestUtils are tagged with
 * mCancelNetTag and send a null body, except bindCard. removeCard goes through the base class
 * request helper. Results go to IMyCardView. Errors are toasted, and getCardData also calls
 * onNetworkError.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.bind_card.view.IMyCardView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;
import com.torsanix.model.user_entity.BankCardBean;
import com.torsanix.model.user_entity.CardListBigBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.CardMessageBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class MyCardPresenter extends BasePresenter<IMyCardView> {


    public MyCardPresenter(Context _context, IMyCardView viewCallback) {
        super(_context, viewCallback);
    }


    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    /**
     * 获取绑定卡列表
     */
    public void getCardData() {
        mViewCallback.showPageLoadingView();
        // No body is sent. A reply whose data is null is handled like a network failure, with
        // onNetworkError called just as in the error path.
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.SettlementInterface.GET_CARD_LIST_MESSAGE,
                null, new GenericsV2Callback<CardMessageBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int i) {
                        mViewCallback.hidePageLoadingView();
                        // errorEntity is read without a null check, so it must be non-null here.
                        ToastUtils.show(context, errorEntity.getMessage());
                        mViewCallback.onNetworkError();
                    }

                    @Override
                    public void onSuccess(Result<CardMessageBean> entityResult, int i) {
                        mViewCallback.hidePageLoadingView();
                        if (entityResult.getData() != null) {
                            CardMessageBean mBean = entityResult.getData();
                            mViewCallback.onCardMessage(mBean);
                        }else {
                            mViewCallback.onNetworkError();
                        }
                    }
                });
    }

    /**
     * 解绑卡
     */
    public void removeCard(final String cardId) {
        // Sends the same unbind request as MyCardDetailPresenter: the card id goes under "id", and
        // a failure is only toasted.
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
                        ToastUtils.show(context, error.getMessage());
                    }
                });
    }


    /**
     * 获取原用户银行卡信息列表
     */
    public void getOldCardList() {
        // Shows the dialog that both callbacks close.
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.BankInterface.USER_GET_CARD_LIST,
                null, new GenericsCallback<CardListBigBean>() {

                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int i) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, errorEntity.getMessage());
                    }

                    @Override
                    public void onSuccess(CardListBigBean mBean, int id) {
                        mViewCallback.hideLoadingDialog();
                        // The list is handed to the view as received, with no null or empty check;
                        // mBean itself must be non-null.
                        mViewCallback.onOldCardList(mBean.getData());
                    }
                });
    }

    /**
     * 绑定原银行卡
     *
     * @param bean 原银行卡信息
     */
    public void bindCard(BankCardBean bean) {
        // Only the old card's id is sent, under key "oldCardId".
        Map<String, String> boundCard = new HashMap<>();
        boundCard.put("oldCardId", bean.getId());
        // This method does not show the loading dialog, yet both callbacks hide it.
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.SettlementInterface.BIND_CARD,
                boundCard, new GenericsV2Callback<CardMessageBean.CardsBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int i) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, errorEntity.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<CardMessageBean.CardsBean> entityResult, int id) {
                        mViewCallback.hideLoadingDialog();
                        // The server message is always shown through the view. With non-null data
                        // the new card goes to onBandCardOk; otherwise the same message is also
                        // shown as a toast.
                        mViewCallback.showToast(entityResult.getMessage());
                        if (entityResult.getData() != null) {
                            mViewCallback.onBandCardOk(entityResult.getData());
                        } else {
                            ToastUtils.show(context, entityResult.getMessage());
                        }
                    }
                });
    }


}
