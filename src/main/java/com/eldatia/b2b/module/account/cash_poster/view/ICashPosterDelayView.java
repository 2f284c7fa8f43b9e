/*
 * View contract with one data-less failure callback and one success callback that receives a
 * CashPosterResult.
 */
package com.eldatia.b2b.module.account.cash_poster.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.cash_poster.CashPosterResult;

public interface ICashPosterDelayView extends IBaseView {
    void cashPosterFailed();

    void withDrawDepositverSuccess(CashPosterResult cashPoster);
}
