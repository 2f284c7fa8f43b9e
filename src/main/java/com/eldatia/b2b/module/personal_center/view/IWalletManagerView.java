/*
 * Declares one callback that delivers a WalletManagerBean.WalletManagerEntity to the view.
 */
package com.eldatia.b2b.module.personal_center.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.person_entity.WalletManagerBean;

public interface IWalletManagerView extends IBaseView {
    void onWalletManagerData(WalletManagerBean.WalletManagerEntity walletManagerEntiry);
}
