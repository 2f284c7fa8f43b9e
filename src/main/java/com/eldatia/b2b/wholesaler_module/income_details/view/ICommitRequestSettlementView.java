/*
 * Callbacks for a settlement request screen: saved bank cards, the withdrawal fee, settlement
 * success, the card binding result, card details and a send-success signal.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.user_entity.BankCardBean;
import com.torsanix.model.user_entity.WithdrawFeeBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.CardMessageBean;

import java.util.List;

public interface ICommitRequestSettlementView extends IBaseView {
    void onOldCardList(List<BankCardBean> beanList);
    void showWithdrawFee(WithdrawFeeBean bean);
    void onSettlementOk();
    void onBandCardOk(CardMessageBean.CardsBean cardList);
    void onCardMessage(CardMessageBean messageBean);
    void sendOk();

}
