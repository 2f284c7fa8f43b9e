/*
 * Holds the bank list and the branch (sub-bank) list together as one object. SelectBankPresenter
 * fills the bank list, turns the whole object into a JSON string with Gson and gives it to
 * BankListOperation to save, so the field names shape that stored JSON.
 */
package com.eldatia.b2b.module.account.bind_card.content;

import com.torsanix.model.add_bank_entity.ProvinceCityBean;
import com.torsanix.model.serch_bank_entity.BankItemContent;

import java.util.List;

public class SearchBankResultBean {

    private List<BankItemContent> bankItemContentList;
    private List<ProvinceCityBean.DataBean> subBank;

    public List<BankItemContent> getBankItemContentList() {
        return bankItemContentList;
    }

    public void setBankItemContentList(List<BankItemContent> bankItemContentList) {
        this.bankItemContentList = bankItemContentList;
    }

    public List<ProvinceCityBean.DataBean> getSubBank() {
        return subBank;
    }

    public void setSubBank(List<ProvinceCityBean.DataBean> subBank) {
        this.subBank = subBank;
    }
}
