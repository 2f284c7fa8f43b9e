/*
 * Caches two lists from bank search results, the bank list under "bank_list" and the sub-bank list
 * under "sub_bank_list", both in the "cache_bank_list" store, which is reset when the app version
 * code grows. Callers save the raw JSON of a SearchBankResultBean, and the getters parse it back
 * and return only the relevant list.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.module.account.bind_card.content.SearchBankResultBean;
import com.torsanix.model.add_bank_entity.ProvinceCityBean;
import com.torsanix.model.serch_bank_entity.BankItemContent;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BankListOperation extends BasePrefDao<SearchBankResultBean> {
    private static final String CACHE_NAME = "cache_bank_list";

    public BankListOperation() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), SearchBankResultBean.class);
    }

    public void saveBankList(String bankList) {
        // The string is stored as given, without validation; getBankList later parses it as a
        // SearchBankResultBean.
        setCacheWithKey("bank_list", bankList);
    }

    public List<BankItemContent> getBankList() {
        SearchBankResultBean bankCardInfo = null;
        // A null parse result falls back to an empty bean, so the list accessors below need no
        // null check.
        if (getFromCacheWithKey("bank_list") == null) {
            bankCardInfo = new SearchBankResultBean();
        } else {
            bankCardInfo = getFromCacheWithKey("bank_list");
        }
        // When ListUtils reports the list empty, a new ArrayList replaces it; the replacement
        // exists only in the returned bean and is not written back to the store.
        if (ListUtils.isEmpty(bankCardInfo.getBankItemContentList())) {
            bankCardInfo.setBankItemContentList(new ArrayList<BankItemContent>());
        }
        return bankCardInfo.getBankItemContentList();
    }


    public void saveSubBankList(String bankList) {
        setCacheWithKey("sub_bank_list", bankList);
    }

    public List<ProvinceCityBean.DataBean> getSubBankList() {
        SearchBankResultBean bankCardInfo = null;
        if (getFromCacheWithKey("sub_bank_list") == null) {
            bankCardInfo = new SearchBankResultBean();
        } else {
            bankCardInfo = getFromCacheWithKey("sub_bank_list");
        }
        // Same fallback as getBankList, applied to the sub-bank list.
        if (ListUtils.isEmpty(bankCardInfo.getSubBank())) {
            bankCardInfo.setSubBank(new ArrayList<ProvinceCityBean.DataBean>());
        }
        return bankCardInfo.getSubBank();
    }
}
