/*
 * Callbacks ValidateCardPresenter uses to report the bank found for a card number and the outcome
 * of adding a card.
 */
package com.eldatia.b2b.module.account.bind_card.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.user_entity.BankCardBean;

public interface IValidateCardView extends IBaseView {

   void showBankUnsupported(String errorMessage);

   void validateCardSuccess(String message);

   void setBankInfo(BankCardBean data);

   void addCardSuccess();

    void addCardFailure(String message);

}
