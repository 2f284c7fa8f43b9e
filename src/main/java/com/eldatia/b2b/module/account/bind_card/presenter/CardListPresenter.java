/*
 * Manages bank cards through the mall endpoints. It loads the card list, unbinds a card, checks a
 * bank-book binding amount and asks for the current binding status, and reports each result to an
 * ICardListView. Each request shows a loading view first, and its callback hides that view before
 * telling the view what happened. Unlike the old presenter, this one reloads the list after any
 * unbind response that reaches onSuccess, without checking the returned flag.
 */
package com.eldatia.b2b.module.account.bind_card.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.bind_card.view.ICardListView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.BooleanDataBean;
import com.torsanix.model.user_entity.CardListBigBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class CardListPresenter extends BasePresenter<ICardListView> {
    public CardListPresenter(Context context, ICardListView viewCallback) {
        super(context, viewCallback);
    }

    public void getCardList() {
        HashMap<String, String> params = new HashMap<>();
        // Uses the mall card list endpoint. The old presenter uses the user card list endpoint
        // instead.
        OkRestUtils.postJson(context, B2bInterfaceValues.BankInterface.MALL_GET_CARD_LIST, params,
            new GenericsCallback<CardListBigBean>() {
                @Override
                public void onError(Call call, ErrorEntity e, int id) {
                    CardListPresenter.this.onGetCardListError(e);
                }

                @Override
                public void onSuccess(CardListBigBean response, int id) {
                    CardListPresenter.this.onGetCardListEvent(response);
                }
            });
    }

    public void onGetCardListEvent(CardListBigBean cardListBigBean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onCardList(cardListBigBean.getData());
    }

    /**
     * Hides the loading view, shows the error in a toast, tells the view there is no content, and
     * then reports the failure.
     */
    public void onGetCardListError(ErrorEntity errorEntity) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, 1, errorEntity.getMessage());
        mViewCallback.hasContentWhenNetWorkError(false);
        mViewCallback.onCardListFail();
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    /**
     * 解绑银行卡
     *
     * @param cardId 银行卡id
     * @param type 卡类型
     */
    public void unBindCard(String cardId,int type) {

        mViewCallback.showLoadingDialog();

        // The map is untyped, so any key and value types can be put into it.
        Map params = new HashMap<>();
        params.put("id", cardId);
        // Sends the type plus one. Java adds type + 1 as integers first and then appends "", so
        // type 0 is sent as "1" and type 1 as "2".
        params.put("type", type+1+"");

        OkRestUtils.postJson(context, B2bInterfaceValues.BankInterface.UNBIND_BANK_CARD, params,
            new GenericsCallback<BooleanDataBean>() {
                @Override
                public void onError(Call call, ErrorEntity e, int id) {
                    CardListPresenter.this.unBindFailure(e);
                }

                @Override
                public void onSuccess(BooleanDataBean response, int id) {
                    CardListPresenter.this.unBindSuccess(response);
                }
            });
    }

    /**
     * 解绑银行卡成功
     *
     * @param bean object
     */
    public void unBindSuccess(BooleanDataBean bean) {
        // Does not check bean.isData(). Every successful response reloads the list and reports
        // success with the server message.
        mViewCallback.hideLoadingDialog();
        getCardList();
        mViewCallback.onUnbindSuccess(bean.getMessage());
    }

    /**
     * 解绑银行卡失败
     *
     * @param errorEntity object
     */
    public void unBindFailure(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.onUnbindFailure(errorEntity.getMessage());
    }

    /**
     * Sends the entered amount to the bank-book binding check. On success the view's
     * getCheckMessage is called without passing any response data on.
     */
    public void checkAmount(String amount) {
        mViewCallback.showLoadingDialog();
        final Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
        OkRestUtils.postJson(context, B2bInterfaceValues.AddBankInterface.BANK_BOOK_BINDING_VER, params
                , new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        // The loading dialog is hidden before the null check, so it also closes
                        // when no error details are given.
                        mViewCallback.hideLoadingDialog();
                        if (e != null) {
                            ToastUtils.show(context, e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity response, int id) {
                        mViewCallback.hideLoadingDialog();
                        mViewCallback.getCheckMessage();
                    }
                });
    }

    /**
     * Asks the server for the current binding status. There are no parameters.
     */
    public void checkBinding() {
        mViewCallback.showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.AddBankInterface.CHECK_BINDING, params,
                new GenericsCallback<CheckBindingBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        mViewCallback.hideLoadingDialog();
                        if (e != null) {
                            ToastUtils.show(context, e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(CheckBindingBean bean, int id) {
                        mViewCallback.hideLoadingDialog();
                        // A response with a null bean or null data only hides the dialog. The view
                        // gets no callback, so nothing follows that response.
                        if (bean != null && bean.getData() != null) {
                            mViewCallback.getCheckBinding(bean);

                        }
                    }
                });
    }

}
