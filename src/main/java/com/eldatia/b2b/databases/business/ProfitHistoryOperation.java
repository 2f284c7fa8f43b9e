/*
 * Keeps two keyword histories, under agent_history and wholesaler, each a HistoryBeanV201 of
 * SuggestData entries stored as JSON in the store named cache_profit_history. Getters never return
 * null or a null list, and setters overwrite the whole entry. There is no add helper, so a caller
 * edits the fetched list and passes the bean back to the matching setter.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.HistoryBeanV201;
import com.torsanix.model.common_entity.SuggestBean;
import com.torsanix.utils.ext.AppTools;

import java.util.ArrayList;

/**
 * 收益记录搜索关键字缓存
 */
public class ProfitHistoryOperation extends BasePrefDao<HistoryBeanV201> {

    private static final String CACHE_NAME = "cache_profit_history";

    public ProfitHistoryOperation() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), HistoryBeanV201.class);
    }

    //分销商收益记录
    public void setAgentBean(HistoryBeanV201 historyBean) {
        // setAgentBean is the writer for the entry that getAgentHistory reads; both use the
        // agent_history key.
        setCacheWithKey("agent_history", GsonUtils.parseToString(historyBean));
    }

    public HistoryBeanV201 getAgentHistory() {
        HistoryBeanV201 shopHistory = getFromCacheWithKey("agent_history") == null ? new HistoryBeanV201() : getFromCacheWithKey("agent_history");
        if (shopHistory.getHistoryList() == null) {
            shopHistory.setHistoryList(new ArrayList<SuggestBean.SuggestData>());
        }
        return shopHistory;

    }

    public void setWholesalerHistory(HistoryBeanV201 historyBean) {
        setCacheWithKey("wholesaler", GsonUtils.parseToString(historyBean));
    }

    public HistoryBeanV201 getWholesalerHistory() {
        HistoryBeanV201 shopHistory = getFromCacheWithKey("wholesaler") == null ? new HistoryBeanV201() : getFromCacheWithKey("wholesaler");
        if (shopHistory.getHistoryList() == null) {
            shopHistory.setHistoryList(new ArrayList<SuggestBean.SuggestData>());
        }
        return shopHistory;
    }
}
