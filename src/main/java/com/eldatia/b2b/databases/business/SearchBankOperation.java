/*
 * Keeps two separate keyword histories, one for bank searches and one for sub-bank searches, each
 * as a JSON SearchBankHistoryBean under its own fixed key in a preference store named by the
 * caller. Saves replace the whole bean. Both getters return a bean with a non-null keyword list,
 * so callers can change it and save it back.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.SearchBankHistoryBean;
import com.torsanix.utils.ext.AppTools;

import java.util.ArrayList;

public class SearchBankOperation extends BasePrefDao<SearchBankHistoryBean> {

    /**
     * Instances built with the same cache name read and write the same two keys.
     */
    public SearchBankOperation(String cacheName) {
        super(cacheName, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), SearchBankHistoryBean.class);
    }

    public void saveSearchBankHistory(SearchBankHistoryBean searchCache) {
        setCacheWithKey("search_bank_key", GsonUtils.parseToString(searchCache));
    }

    public SearchBankHistoryBean getSearchBankHistory() {
        SearchBankHistoryBean searchBankHistoryBean = getFromCacheWithKey("search_bank_key");
        if (searchBankHistoryBean == null) {
            searchBankHistoryBean = new SearchBankHistoryBean();
        }
        // A stored bean whose keyword list is null also gets an empty list, not only a missing
        // bean.
        if (searchBankHistoryBean.getKeywords() == null) {
            searchBankHistoryBean.setKeywords(new ArrayList<>());
        }
        return searchBankHistoryBean;
    }

    public void saveSearchSubBankHistory(SearchBankHistoryBean searchCache) {
        setCacheWithKey("search_sub_bank_key", GsonUtils.parseToString(searchCache));
    }

    public SearchBankHistoryBean getSearchSubBankHistory() {
        SearchBankHistoryBean searchBankHistoryBean = getFromCacheWithKey("search_sub_bank_key");
        if (searchBankHistoryBean == null) {
            searchBankHistoryBean = new SearchBankHistoryBean();
        }
        // Same fallback as the bank history, applied to the sub-bank key.
        if (searchBankHistoryBean.getKeywords() == null) {
            searchBankHistoryBean.setKeywords(new ArrayList<>());
        }
        return searchBankHistoryBean;
    }
}
