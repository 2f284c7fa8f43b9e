/*
 * Declares IBaseView callbacks for a card screen: an unbind success with no data, a newly bound
 * CardsBean, the full CardMessageBean, and a list of older BankCardBean entries.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.user_entity.BankCardBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.CardMessageBean;

import java.util.List;

public interface IMyCardView extends IBaseView {

    void onUnBindOk();

    void onBandCardOk(CardMessageBean.CardsBean cards);

    void onCardMessage(CardMessageBean data);

    void onOldCardList(List<BankCardBean> data);
}
