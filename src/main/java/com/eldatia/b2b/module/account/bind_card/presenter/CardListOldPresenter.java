/*
 * Loads the user's bank cards and unbinds a card through the card list endpoints, and passes the
 * results to an ICardListView. getCardList posts a request and sends the card data, or a failure,
 * back to the view. unBindCard shows a loading dialog and then hands the result to unBindSuccess
 * or unBindFailure. A successful unbind shows the page loading view and starts getCardList again,
 * so the list is fetched again from the server.
 */
package com.eldatia.b2b.module.account.bind_card.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.bind_card.view.ICardListView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.BooleanDataBean;
import com.torsanix.model.user_entity.CardListBigBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class CardListOldPresenter extends BasePresenter<ICardListView> {
    public CardListOldPresenter(Context context, ICardListView viewCallback) {
        super(context, viewCallback);
    }

    public void getCardList() {
        // The request has no parameters. The server decides whose cards to return.
        HashMap<String, String> params = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.BankInterface.USER_GET_CARD_LIST, params,
            new GenericsCallback<CardListBigBean>() {
                @Override
                public void onError(Call call, ErrorEntity e, int id) {
                    CardListOldPresenter.this.onGetCardListError(e);
                }

                @Override
                public void onSuccess(CardListBigBean response, int id) {
                    CardListOldPresenter.this.onGetCardListEvent(response);
                }
            });
    }

    public void onGetCardListEvent(CardListBigBean cardListBigBean) {
        // Hides the page loading view before passing on the data. Both the success path and the
        // error path hide it, so the view is never left loading.
        mViewCallback.hidePageLoadingView();
        mViewCallback.onCardList(cardListBigBean.getData());
    }

    public void onGetCardListError(ErrorEntity errorEntity) {
        mViewCallback.hidePageLoadingView();
        // On failure the view is told it has no content, which is a different signal from a
        // successful empty list.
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
     */
    public void unBindCard(String cardId) {

        // The loading dialog shown here is hidden in both unBindSuccess and unBindFailure.
        mViewCallback.showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("cardId", cardId);

        OkRestUtils.postJson(context, B2bInterfaceValues.BankInterface.UNBIND_BANK_CARD_OLD, params,
            new GenericsCallback<BooleanDataBean>() {
                @Override
                public void onError(Call call, ErrorEntity e, int id) {
                    CardListOldPresenter.this.unBindFailure(e);
                }

                @Override
                public void onSuccess(BooleanDataBean response, int id) {
                    CardListOldPresenter.this.unBindSuccess(response);
                }
            });
    }

    /**
     * 解绑银行卡成功
     *
     * @param bean object
     */
    public void unBindSuccess(BooleanDataBean bean) {
        mViewCallback.hideLoadingDialog();
        // The request can succeed while the data flag is false. In that case the server message is
        // shown as a failure and the list is not reloaded.
        if (bean.isData()) {
            //删除成功
            mViewCallback.showPageLoadingView();
            // getCardList is asynchronous, so onUnbindSuccess runs before the new list arrives.
            getCardList();
            mViewCallback.onUnbindSuccess(bean.getMessage());
        } else {
            mViewCallback.onUnbindFailure(bean.getMessage());
        }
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
}
