/*
 * Callbacks a card-list screen implements to receive its bound cards, unbind results and
 * binding-check results.
 */
package com.eldatia.b2b.module.account.bind_card.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.user_entity.BankCardBean;

import java.util.List;

public interface ICardListView extends IBaseView {
    void onCardList(List<BankCardBean> bean);

    void onCardListFail();

    void onUnbindSuccess(String message);

    void onUnbindFailure(String message);

    void getCheckBinding(CheckBindingBean serverGenericsData);

    void getCheckMessage();
}
