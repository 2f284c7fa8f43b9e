/*
 * Drives a bank-card binding screen. It looks up the bank for a typed card number, and it submits
 * a new card to one of two endpoints chosen by the settlement flag. OkRestUtils callbacks carry
 * each network reply back into the handler methods here. Each handler first closes the page
 * loading view or the loading dialog, then reports success or failure to the IValidateCardView.
 * The flag is read when addBankCardNum runs, so setSettlement must be called before it.
 */
package com.eldatia.b2b.module.account.bind_card.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.bind_card.view.IValidateCardView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.BooleanDataBean;
import com.torsanix.model.serch_bank_entity.BankItemContent;
import com.torsanix.model.user_entity.BankNameBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.CardMessageBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class ValidateCardPresenter extends BasePresenter<IValidateCardView> {
    /**
     * Starts false, so addBankCardNum uses the plain add-card endpoint unless setSettlement(true)
     * was called.
     */
    private boolean isSettlement;


    public ValidateCardPresenter(Context context, IValidateCardView viewCallback) {
        super(context, viewCallback);
    }


    public void validateCardMessage(String user, String idCard, String cardNum, String bankId){
        mViewCallback.showPageLoadingView();
        Map<String, String> maps = new HashMap<>();
        maps.put("cardOwnerName", user);
        maps.put("cardNum", cardNum);
        maps.put("cardBelongBankId", bankId);
        maps.put("cardOwnerIdcardNo", idCard);
    }

    public void checkBankByCardNum(String cardNum) {
        Map<String, String> params = new HashMap<>();
        params.put("cardNo", cardNum);
        // No loading view is shown here, but both result handlers still call hidePageLoadingView.
        OkRestUtils.postJson(context, B2bInterfaceValues.BankInterface.GET_BANK_BY_CARD, params, new GenericsCallback<BankNameBean>() {

            @Override
            public void onError(Call call, ErrorEntity exception, int id) {
                getBankNameError(exception);
            }

            @Override
            public void onSuccess(BankNameBean bankNameBean, int position) {
                getBankNameSuccess(bankNameBean);
            }
        });
    }

    /**
     * id is sent as cardBelongBankId on the plain path and as bankCode on the settlement path.
     * bean and isSings are read only on the settlement path.
     */
    public void addBankCardNum(String cardOwnerName, String cardNum, String id, String isDefault, BankItemContent bean, String cardOwnerIdcardNo, int isSings) {
        mViewCallback.showLoadingDialog();
        Map<String, String> maps = new HashMap<>();
        if (!isSettlement()) {
            maps.put("cardOwnerName", cardOwnerName);
            maps.put("cardNum", cardNum);
            maps.put("cardBelongBankId", id);
            maps.put("isDefault", isDefault);
            // A null or empty ID number sends no key at all rather than an empty value.
            if (!TextUtils.isEmpty(cardOwnerIdcardNo))
                maps.put("cardOwnerIdcardNo", cardOwnerIdcardNo);
            OkRestUtils.postJson(context, B2bInterfaceValues.BankInterface.ADD_BANK_CARD, maps, new GenericsCallback<BooleanDataBean>() {
                @Override
                public void onError(Call call, ErrorEntity exception, int id) {
                    onAddCardFailure(exception);
                }

                @Override
                public void onSuccess(BooleanDataBean serverGenericsData, int id) {
                    onAddCardSuccess(serverGenericsData);
                }

            });
        } else {
            // Mapping example: isSings 0 sends cardType "1" and isSings 1 sends "2". Any other
            // value, such as 2, leaves cardType out of the request.
            if (isSings == 0) {
                maps.put("cardType", "1");
            } else if (isSings == 1) {
                maps.put("cardType", "2");
            }
            maps.put("name", cardOwnerName);
            maps.put("cardNo", cardNum);
            maps.put("bankCode", id);
            if (!TextUtils.isEmpty(cardOwnerIdcardNo))
                maps.put("idCardNo", cardOwnerIdcardNo);
            if (bean != null) {
                maps.put("bankName", bean.getBankName());
                maps.put("bankIcon", bean.getBankLogo());
            }
            // The V2 callback hands back a Result wrapper, so success here depends on its data
            // field rather than on a boolean flag.
            OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.SettlementInterface.BIND_CARD, maps, new GenericsV2Callback<CardMessageBean.CardsBean>() {
                @Override
                public void onError(Call call, ErrorEntity exception, int id) {
                    mViewCallback.hideLoadingDialog();
                    mViewCallback.addCardFailure(exception.getMessage());
                }

                @Override
                public void onSuccess(Result<CardMessageBean.CardsBean> response, int id) {
                    mViewCallback.hideLoadingDialog();
                    // The server message is toasted on every reply. When data is null, the same
                    // message is then passed to addCardFailure.
                    mViewCallback.showToast(response.getMessage());
                    if (response.getData() == null) {
                        mViewCallback.addCardFailure(response.getMessage());
                    } else {
                        mViewCallback.addCardSuccess();
                        // The new card is posted under the tag "tag_settlement_bank_card", so only
                        // subscribers to that tag receive it.
                        EventBus.getDefault().post(response.getData(), "tag_settlement_bank_card");
                    }
                }
            });
        }
    }

    public void getBankNameSuccess(BankNameBean bankNameBean) {
        mViewCallback.hidePageLoadingView();
        // With null data the view keeps whatever bank info it already shows.
        if (bankNameBean.getData() != null) {
            mViewCallback.setBankInfo(bankNameBean.getData());
        }
    }

    /**
     * The error is not shown; only the loading view is closed.
     */
    public void getBankNameError(ErrorEntity error) {
        mViewCallback.hidePageLoadingView();
    }


    /**
     * Closes the page loading view and passes the entity's message to validateCardSuccess.
     */
    public void onValidateEvent(BaseEntity bean) {

        mViewCallback.hidePageLoadingView();
        mViewCallback.validateCardSuccess(bean.getMessage());
    }

    public void onValidateError(ErrorEntity error) {
        mViewCallback.hidePageLoadingView();
        // The error is shown as a toast directly instead of through the view callback.
        ToastUtils.show(context, 1, error.getMessage());
    }

    public void onAddCardSuccess(BooleanDataBean entity) {
        mViewCallback.hideLoadingDialog();
        // A reply can succeed at the network level and still carry false. That case goes to
        // addCardFailure with the server message.
        if (entity.isData()) {
            mViewCallback.showToast(entity.getMessage());
            mViewCallback.addCardSuccess();
        } else {
            mViewCallback.addCardFailure(entity.getMessage());
        }
    }

    public void onAddCardFailure(ErrorEntity error) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.addCardFailure(error.getMessage());
    }


    @Override
    public boolean isRegisterEvent() {
        return false;
    }


    public boolean isSettlement() {
        return isSettlement;
    }

    public void setSettlement(boolean isSettlement) {
        this.isSettlement = isSettlement;
    }
}
