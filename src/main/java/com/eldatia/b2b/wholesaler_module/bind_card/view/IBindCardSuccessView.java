/*
 * Declares three callbacks, on top of IBaseView, through which a view receives a TakeStatusBean
 * paired with a bond URL string, a list of WalletManagerForBuyerBean entries, and a
 * BusinessPersonInfoBean.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.person_entity.WalletManagerForBuyerBean;
import com.torsanix.model.wholesaler_entity.home_entity.BusinessPersonInfoBean;
import com.torsanix.model.wholesaler_entity.home_entity.TakeStatusBean;

import java.util.List;

public interface IBindCardSuccessView extends IBaseView {
    void checkTakeStatus(TakeStatusBean data, String bondUrl);

    void showWalletUserWalletSuccess( List<WalletManagerForBuyerBean> walletTypeList);
    void onMainPersonData(BusinessPersonInfoBean data);
}
