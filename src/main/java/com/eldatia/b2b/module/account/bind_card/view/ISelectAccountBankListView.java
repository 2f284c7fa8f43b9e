/*
 * Callbacks for a bank list screen: either an empty-result signal or the ProvinceCityBean entries
 * to show.
 */
package com.eldatia.b2b.module.account.bind_card.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.add_bank_entity.ProvinceCityBean;

import java.util.List;

public interface ISelectAccountBankListView extends IBaseView {

    void showBankListNotValue();

    void setDataForCnapsBank(List<ProvinceCityBean.DataBean> dataBeen);
}
