/*
 * Keeps the same kinds of search histories as HistoryOperation, but each entry is a
 * SuggestBean.SuggestData rather than a plain string. The entries are held in a HistoryBeanV201
 * and stored as JSON under a fixed key in the store named cache_historyv201. Getters fall back to
 * an empty bean with an empty list when a key holds nothing, and setters overwrite the whole
 * entry. addShopHistory is the one helper that reads, edits and saves the shop list in a single
 * call.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.HistoryBeanV201;
import com.torsanix.model.common_entity.SuggestBean;
import com.torsanix.utils.ext.AppTools;

import java.util.ArrayList;
import java.util.List;

public class HistoryOperationV201 extends BasePrefDao<HistoryBeanV201> {

    private static final String CACHE_NAME = "cache_historyv201";

    public HistoryOperationV201() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), HistoryBeanV201.class);
    }

    public void setShopHistory(HistoryBeanV201 historyBean) {
        // Serializes the whole bean, so the saved shop list becomes exactly the list the caller
        // passes, replacing what was there.
        setCacheWithKey("shop", GsonUtils.parseToString(historyBean));
    }

    public void setGlobalHistory(HistoryBeanV201 historyBean) {
        setCacheWithKey("global_search_history", GsonUtils.parseToString(historyBean));
    }

    public HistoryBeanV201 getGlobalHistory() {
        // Builds a usable bean even when global_search_history holds nothing: a new
        // HistoryBeanV201 with an empty list, which is persisted only if it is passed back to
        // setGlobalHistory.
        HistoryBeanV201 shopHistory = getFromCacheWithKey("global_search_history") == null ? new HistoryBeanV201() : getFromCacheWithKey("global_search_history");
        if (shopHistory.getHistoryList() == null) {
            shopHistory.setHistoryList(new ArrayList<SuggestBean.SuggestData>());
        }
        return shopHistory;

    }

    public void setProductHistory(HistoryBeanV201 historyBean) {
        setCacheWithKey("product", GsonUtils.parseToString(historyBean));
    }

    public HistoryBeanV201 getProductHistory() {
        HistoryBeanV201 shopHistory = getFromCacheWithKey("product") == null ? new HistoryBeanV201() : getFromCacheWithKey("product");
        if (shopHistory.getHistoryList() == null) {
            shopHistory.setHistoryList(new ArrayList<SuggestBean.SuggestData>());
        }
        return shopHistory;
    }

    //店铺产品搜索关键字缓存
    public void setShopProductHistory(HistoryBeanV201 historyBean) {
        setCacheWithKey("shop_product", GsonUtils.parseToString(historyBean));
    }

    //获取店铺产品搜索关键字
    public HistoryBeanV201 getShopProductHistory() {
        HistoryBeanV201 shopHistory = getFromCacheWithKey("shop_product") == null ? new HistoryBeanV201() : getFromCacheWithKey("shop_product");
        if (shopHistory.getHistoryList() == null) {
            shopHistory.setHistoryList(new ArrayList<SuggestBean.SuggestData>());
        }
        return shopHistory;

    }

    //仓库商品关键字搜索记忆
    public void setWarehouseProductHistory(HistoryBeanV201 historyBean) {
        setCacheWithKey("warehouse_product", GsonUtils.parseToString(historyBean));
    }

    //获取仓库商品关键字
    public HistoryBeanV201 getWarehouseProductHistory() {
        HistoryBeanV201 shopHistory = getFromCacheWithKey("warehouse_product") == null ? new HistoryBeanV201() : getFromCacheWithKey("warehouse_product");
        if (shopHistory.getHistoryList() == null) {
            shopHistory.setHistoryList(new ArrayList<SuggestBean.SuggestData>());
        }
        return shopHistory;

    }

    public HistoryBeanV201 getShopHistory() {
        HistoryBeanV201 shopHistory = getFromCacheWithKey("shop") == null ? new HistoryBeanV201() : getFromCacheWithKey("shop");
        if (shopHistory.getHistoryList() == null) {
            shopHistory.setHistoryList(new ArrayList<SuggestBean.SuggestData>());
        }
        return shopHistory;

    }

    //店铺搜索关键字，移到最前，最多保留10条
    public void addShopHistory(SuggestBean.SuggestData s) {
        HistoryBeanV201 shopHistory = getShopHistory();
        List<SuggestBean.SuggestData> shopHistoryList = shopHistory.getHistoryList();
        if (shopHistoryList == null) {
            shopHistoryList = new ArrayList<SuggestBean.SuggestData>();
            shopHistory.setHistoryList(shopHistoryList);
        }
        // remove matches through SuggestData's equals, so whether an earlier copy is found and
        // moved to the front, rather than kept as a duplicate, depends on how that class defines
        // equality.
        shopHistoryList.remove(s);
        shopHistoryList.add(0, s);
        // Caps the list at 10: the new item goes first and, if that makes 11, the last and oldest
        // item is dropped before the whole bean is saved back under shop.
        if (shopHistoryList.size() > 10) {
            shopHistoryList.remove(shopHistoryList.size() - 1);
        }
        setShopHistory(shopHistory);
    }


}
