/*
 * Keeps several search-keyword histories, each a HistoryBean stored as a JSON string under its own
 * fixed key in the store named cache_history. Each setter serializes the whole bean with GsonUtils
 * and overwrites that key. Each getter reads the key back and never returns null or a bean with a
 * null list. Only the shop list has a helper that edits and saves in one call. For the other
 * lists, a caller must get the bean, change its list and pass it back to the matching setter, or
 * the change stays in memory only.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.HistoryBean;
import com.torsanix.utils.ext.AppTools;

import java.util.ArrayList;
import java.util.List;

public class HistoryOperation extends BasePrefDao<HistoryBean> {

    private static final String CACHE_NAME = "cache_history";

    /**
     * Passes the store name, the version code AppTools reports for the application context, and
     * the bean class that stored entries are read back into.
     */
    public HistoryOperation() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), HistoryBean.class);
    }

    public void setShopHistory(HistoryBean historyBean) {
        // Overwrites the whole stored entry, so a caller still holding an older bean from
        // getShopHistory replaces anything saved since it was read.
        setCacheWithKey("shop", GsonUtils.parseToString(historyBean));
    }

    public void setProductHistory(HistoryBean historyBean) {
        setCacheWithKey("product", GsonUtils.parseToString(historyBean));
    }

    //仓库商品关键字搜索记忆
    public void setWarehouseProductHistory(HistoryBean historyBean) {
        setCacheWithKey("warehouse_product", GsonUtils.parseToString(historyBean));
    }

    //店铺产品搜索关键字缓存
    public void setShopProductHistory(HistoryBean historyBean) {
        setCacheWithKey("shop_product", GsonUtils.parseToString(historyBean));
    }

    //全局仓库商品关键字搜索记忆
    public void setGlobalWarehouseProductHistory(HistoryBean historyBean) {
        setCacheWithKey("global_warehouse_product", GsonUtils.parseToString(historyBean));
    }

    public void setGlobalHistory(HistoryBean historyBean) {
        setCacheWithKey("global_search_history", GsonUtils.parseToString(historyBean));
    }

    public HistoryBean getShopHistory() {
        // A missing key yields a new empty bean, and a null list is replaced with an empty
        // ArrayList, so callers can iterate or add without null checks; that list is not written
        // back until a setter is called.
        HistoryBean shopHistory = getFromCacheWithKey("shop") == null ? new HistoryBean() : getFromCacheWithKey("shop");
        if (shopHistory.getHistoryList() == null) {
            shopHistory.setHistoryList(new ArrayList<String>());
        }
        return shopHistory;

    }

    public HistoryBean getProductHistory() {
        HistoryBean shopHistory = getFromCacheWithKey("product") == null ? new HistoryBean() : getFromCacheWithKey("product");
        if (shopHistory.getHistoryList() == null) {
            shopHistory.setHistoryList(new ArrayList<String>());
        }
        return shopHistory;

    }

    //获取仓库商品关键字
    public HistoryBean getWarehouseProductHistory() {
        HistoryBean shopHistory = getFromCacheWithKey("warehouse_product") == null ? new HistoryBean() : getFromCacheWithKey("warehouse_product");
        if (shopHistory.getHistoryList() == null) {
            shopHistory.setHistoryList(new ArrayList<String>());
        }
        return shopHistory;

    }

    public HistoryBean getShopProductHistory() {
        HistoryBean shopHistory = getFromCacheWithKey("shop_product") == null ? new HistoryBean() : getFromCacheWithKey("shop_product");
        if (shopHistory.getHistoryList() == null) {
            shopHistory.setHistoryList(new ArrayList<String>());
        }
        return shopHistory;

    }

    public HistoryBean getGlobalHistory() {
        HistoryBean shopHistory = getFromCacheWithKey("global_search_history") == null ? new HistoryBean() : getFromCacheWithKey("global_search_history");
        if (shopHistory.getHistoryList() == null) {
            shopHistory.setHistoryList(new ArrayList<String>());
        }
        return shopHistory;

    }

    public HistoryBean getGlobalWarehouseProductHistory() {
        HistoryBean shopHistory = getFromCacheWithKey("global_warehouse_product") == null ? new HistoryBean() : getFromCacheWithKey("global_warehouse_product");
        if (shopHistory.getHistoryList() == null) {
            shopHistory.setHistoryList(new ArrayList<String>());
        }
        return shopHistory;

    }

    //店铺搜索关键字，移到最前，最多保留10条
    public void addShopHistory(String s) {
        HistoryBean shopHistory = getShopHistory();
        List<String> shopHistoryList = shopHistory.getHistoryList();
        if (shopHistoryList == null) {
            shopHistoryList = new ArrayList<>();
            shopHistory.setHistoryList(shopHistoryList);
        }
        // Removing first and then reinserting at index 0 moves a repeated keyword to the front
        // instead of storing it twice; for example, adding b to [a, b, c] gives [b, a, c] at the
        // same size.
        shopHistoryList.remove(s);
        shopHistoryList.add(0, s);
        // One entry is added per call, so at most one drop is needed: a full list of 10 plus a new
        // keyword makes 11, and the last, oldest item is removed.
        if (shopHistoryList.size() > 10) {
            shopHistoryList.remove(shopHistoryList.size() - 1);
        }
        setShopHistory(shopHistory);
    }


}
