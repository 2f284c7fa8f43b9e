/*
 * Single callback that delivers loaded branch records as BankMessageBean entries.
 */
package com.eldatia.b2b.module.account.bind_card.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.user_entity.BankMessageBean;

import java.util.List;

public interface ISelectBranchMessageView extends IBaseView {
    void onBranchMessage(List<BankMessageBean> serverGenericsData);
}
