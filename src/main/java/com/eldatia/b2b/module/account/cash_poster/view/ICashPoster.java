/*
 * Declares the callbacks a presenter uses to push results for a cash-out screen back to its view:
 * bank and fund-type data, verification info, pre-check results, fees, verification-code outcomes
 * and the final withdrawal result. Failures arrive either as a message string or, for
 * onWithdrawFailed, with no data at all.
 */
package com.eldatia.b2b.module.account.cash_poster.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.add_bank_entity.FundTypeBean;
import com.torsanix.model.pay_entity.VerificationBean;
import com.torsanix.model.user_entity.WithdrawFeeBean;
import com.torsanix.model.wholesaler_entity.cash_poster.CashBean;
import com.torsanix.model.wholesaler_entity.cash_poster.CashPosterBean;
import com.torsanix.model.wholesaler_entity.cash_poster.PreCashBean;

public interface ICashPoster extends IBaseView {
    void setBankData(CashPosterBean cashPoster);

    void onShowBankListDialog(boolean show);

    void onVerificationInfo(VerificationBean verification);

    void showTipsDialog(String str);

    /**
     * The success callback carries the pre-check result and the fee data together, so the view
     * gets both in one call.
     */
    void getPreCashSuccess(PreCashBean bean, WithdrawFeeBean data);

    void getPreCashFailed(String err);

    void onGetFee(WithdrawFeeBean bean);

    void showWithdrawFee(WithdrawFeeBean bean);

    void verfyCodeSuccess(double amount);

    void onWithdrawSuccess();

    void getVerfyCodeFailed(String err);

    void getVerfyCodeSuccess(WithdrawFeeBean data);

    void onWithdrawFailed();

    void getBussinessApplyIdSuccess(CashBean cashBean);

    void getFundType(FundTypeBean cashData);
}
