/*
 * Callbacks for bank search: one for an empty result, one for the matching banks.
 */
package com.eldatia.b2b.module.account.bind_card.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.serch_bank_entity.BankItemContent;

import java.util.List;

public interface ISearchBankView extends IBaseView {
    void showSearchBankNoValue();

    void showSearchBankResult(List<BankItemContent> data);
}
