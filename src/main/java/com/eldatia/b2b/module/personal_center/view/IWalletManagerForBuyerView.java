/*
 * Declares callbacks for wallet data, an empty-wallet case, take status, fund type, pay password
 * state and binding checks.
 */
package com.eldatia.b2b.module.personal_center.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.add_bank_entity.FundTypeBean;
import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.person_entity.TakeStatusUserBean;
import com.torsanix.model.person_entity.WalletManagerForBuyerBean;

/**
 * description: 钱包管理界面的方法合集
 */

public interface IWalletManagerForBuyerView extends IBaseView{
    void showWalletUserWalletSuccess(WalletManagerForBuyerBean bean);
    void showWalletUserWalletNotData();
    void checkTakeStatus(TakeStatusUserBean bean,String type);
    void getFundType(FundTypeBean bean, String type);

    void onSetPwSuccess();
    void onSetPayPwMsg(PayPasswordBean bean);

    /**
     * Overloads getFundType without the type string, so an implementing view must provide both
     * variants.
     */
    void getFundType(FundTypeBean bean);

    void getCheckBinding(CheckBindingBean bean);
}
