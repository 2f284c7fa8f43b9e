/*
 * Presenter for the settlement request screen. It loads card info and the user's saved cards,
 * binds a card, sends an SMS code, fetches the withdrawal fee and submits the settlement. Each
 * request is posted as JSON under mCancelNetTag, and both outcomes hide the loading UI before
 * notifying the view. A bound card reaches the view in two ways: from bindCard's response, or from
 * an event-bus post carrying the settlement bank-card tag. Call setParams before commitData when
 * the submission needs extra fields, because those fields also decide which endpoint is used.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.income_details.view.ICommitRequestSettlementView;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.user_entity.BankCardBean;
import com.torsanix.model.user_entity.CardListBigBean;
import com.torsanix.model.user_entity.WithdrawFeeBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.CardMessageBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class CommitRequestSettlementPresenter extends BasePresenter<ICommitRequestSettlementView> {

    /**
     * Extra request fields given through setParams and merged into the commitData body; null means
     * none.
     */
    private HashMap<String, Object> params;

    public CommitRequestSettlementPresenter(Context context, ICommitRequestSettlementView viewCallback) {
        super(context, viewCallback);
    }

    public void getCardData() {
        // Uses the full-page loading view rather than the dialog, and any failure, including a
        // success response without data, is reported through onNetworkError.
        mViewCallback.showPageLoadingView();
        OkRestUtils.postJson(mCancelNetTag,
                B2bInterfaceValues.SettlementInterface.GET_CARD_LIST_MESSAGE, null,
                new GenericsV2Callback<CardMessageBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        mViewCallback.hidePageLoadingView();
                        ToastUtils.show(context, e.getMessage());
                        mViewCallback.onNetworkError();
                    }

                    @Override
                    public void onSuccess(Result<CardMessageBean> res, int id) {
                        mViewCallback.hidePageLoadingView();
                        if (res.getData() != null) {
                            CardMessageBean datas = res.getData();
                            mViewCallback.onCardMessage(datas);
                        } else {
                            mViewCallback.onNetworkError();
                        }
                    }
                });
    }

    public void getOldCardList() {
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJson(mCancelNetTag,
                B2bInterfaceValues.BankInterface.USER_GET_CARD_LIST, null,
                new GenericsCallback<CardListBigBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(CardListBigBean res, int id) {
                        mViewCallback.hideLoadingDialog();
                        // The whole response entity is parsed, and only its data payload is passed
                        // to the view.
                        mViewCallback.onOldCardList(res.getData());
                    }
                });
    }

    /**
     * Receives a bound card posted on the event bus with this tag and hands it to the same view
     * callback that bindCard uses.
     */
    @Subscriber(tag = "tag_settlement_bank_card")
    public void onBandCardOk(CardMessageBean.CardsBean cards) {
        mViewCallback.onBandCardOk(cards);
    }

    public void bindCard(BankCardBean bean) {
        Map<String, String> params = new HashMap<>();
        // Binds using the id of a card the user already has, sent as "oldCardId".
        params.put("oldCardId", bean.getId());
        OkRestUtils.postJson(mCancelNetTag,
                B2bInterfaceValues.SettlementInterface.BIND_CARD, params,
                new GenericsV2Callback<CardMessageBean.CardsBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<CardMessageBean.CardsBean> res, int id) {
                        mViewCallback.hideLoadingDialog();
                        mViewCallback.showToast(res.getMessage());
                        // A success response without data is treated as a failure: its message is
                        // shown and the view is not told a card was bound.
                        if (res.getData() == null) {
                            ToastUtils.show(context, res.getMessage());
                        } else {
                            mViewCallback.onBandCardOk(res.getData());
                        }
                    }
                });

    }

    public void commitData(String cardId, String code) {
        mViewCallback.showLoadingDialog();
        // The stored fields are copied in first, so phone, cardId and smsCode, added after them,
        // replace any same-named keys from setParams.
        Map<String, Object> params = new HashMap<>();
        if (this.params != null) {
            //推广货款，或者普通货款
            params.putAll(this.params);
        }
        params.put("phone", UserOperation.getInstance().getUserPhone());
        params.put("cardId", cardId);
        params.put("smsCode", code);
        String URL;
        // Example: params containing "months" submit to SETTLEMENT_WEAL; null params, or params
        // without that key, submit to SETTLEMENT.
        if (this.params != null && this.params.containsKey("months")) {
            URL = B2bInterfaceValues.SettlementInterface.SETTLEMENT_WEAL;
        } else {
            URL = B2bInterfaceValues.SettlementInterface.SETTLEMENT;
        }
        // postObjectJson is used because this body holds Object values, unlike the String-only
        // maps in the other requests.
        OkRestUtils.postObjectJson(mCancelNetTag,
                URL, params,
                new GenericsV2Callback<Object>() {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<Object> res, int id) {
                        // Success shows the server message and signals onSettlementOk without
                        // reading any response data.
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, res.getMessage());
                        mViewCallback.onSettlementOk();
                    }
                });
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    @Override
    public boolean isRegisterEvent() {
        // Returns true; onBandCardOk above depends on this presenter being registered to receive
        // tagged events.
        return true;
    }

    public void sendCode() {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // The code is sent to the phone number of the logged-in user, the same number commitData
        // later submits.
        params.put("phone", UserOperation.getInstance().getUserPhone());
        OkRestUtils.postJson(mCancelNetTag,
                B2bInterfaceValues.CommonInterface.CODE, params,
                new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity res, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, "已向注册的手机号发送验证码");
                        mViewCallback.sendOk();
                    }
                });
    }

    /**
     * The amount is sent as the "money" string exactly as given; if the response has no data, its
     * message is shown instead of a fee.
     */
    public void getFree(final String price) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("money", price);
        OkRestUtils.postJson(mCancelNetTag,
                B2bInterfaceValues.UserInterface.WITHDRAW_FEE, params,
                new GenericsV2Callback<WithdrawFeeBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<WithdrawFeeBean> res, int id) {
                        mViewCallback.hideLoadingDialog();
                        if (res.getData() == null) {
                            ToastUtils.show(context, res.getMessage());
                        } else {
                            mViewCallback.showWithdrawFee(res.getData());
                        }
                    }
                });
    }
}
