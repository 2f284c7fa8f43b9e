/*
 * Declares, on top of IBaseView, the callbacks through which a card-validation view receives bank
 * data: add-bank results, the city rows for a named province, Cnaps bank rows of the same
 * ProvinceCityBean.DataBean type, a binding check, a bank card, and a data-less check-message
 * notice.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.add_bank_entity.AddBankBean;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.add_bank_entity.ProvinceCityBean;
import com.torsanix.model.user_entity.BankCardBean;

import java.util.List;

public interface IBusinessValidateCardView extends IBaseView {

    void getAddBankInfo(AddBankBean addBankBean);

    void setDataForCity(List<ProvinceCityBean.DataBean> dataBeanList, String proviceName);

    void setDataForCnapsBank(List<ProvinceCityBean.DataBean> datas);

    void getCheckBinding(CheckBindingBean body);

    void getAddBankBook(AddBankBean body);

    void setBankInfo(BankCardBean bankCardBean);

    void getCheckMessage();
}
