/*
 * Keeps five separate search-history lists as HistoryBeanV201 JSON in the
 * "cache_history_wholesaler" store, under the keys "shop", "global_search_history", "product",
 * "shop_product" and "warehouse_product". Each setter overwrites one key with the whole bean. Each
 * getter returns a new bean when the key is empty and fills in an empty list, so callers can add
 * to getHistoryList() directly. addShopHistory combines getShopHistory and setShopHistory into a
 * capped, deduplicated update. The other lists have no such helper, so callers must edit the bean
 * and save it themselves.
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

public class WholesalerHistoryOperation extends BasePrefDao<HistoryBeanV201> {

    private static final String CACHE_NAME = "cache_history_wholesaler";

    public WholesalerHistoryOperation() {
        // The app's version code is passed as the store version.
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), HistoryBeanV201.class);
    }

    public void setShopHistory(HistoryBeanV201 historyBean) {
        // Overwrites the whole shop list; to keep earlier entries, pass the bean returned by
        // getShopHistory after editing it.
        setCacheWithKey("shop", GsonUtils.parseToString(historyBean));
    }

    public void setGlobalHistory(HistoryBeanV201 historyBean) {
        setCacheWithKey("global_search_history", GsonUtils.parseToString(historyBean));
    }

    public HistoryBeanV201 getGlobalHistory() {
        // A missing key yields a new bean, and its list is set to an empty ArrayList if null; the
        // other getters below do the same for their own keys.
        HistoryBeanV201 historyBean = getFromCacheWithKey("global_search_history") == null ? new HistoryBeanV201() : getFromCacheWithKey("global_search_history");
        if (historyBean.getHistoryList() == null) {
            historyBean.setHistoryList(new ArrayList<>());
        }
        return historyBean;
    }

    public void setProductHistory(HistoryBeanV201 productHistoryBean) {
        setCacheWithKey("product", GsonUtils.parseToString(productHistoryBean));
    }

    public HistoryBeanV201 getProductHistory() {
        HistoryBeanV201 productHistoryBean = getFromCacheWithKey("product") == null ? new HistoryBeanV201() : getFromCacheWithKey("product");
        if (productHistoryBean.getHistoryList() == null) {
            productHistoryBean.setHistoryList(new ArrayList<>());
        }
        return productHistoryBean;
    }

    public void setShopProductHistory(HistoryBeanV201 productHistoryBean) {
        setCacheWithKey("shop_product", GsonUtils.parseToString(productHistoryBean));
    }

    public HistoryBeanV201 getShopProductHistory() {
        HistoryBeanV201 productHistoryBean = getFromCacheWithKey("shop_product") == null ? new HistoryBeanV201() : getFromCacheWithKey("shop_product");
        if (productHistoryBean.getHistoryList() == null) {
            productHistoryBean.setHistoryList(new ArrayList<>());
        }
        return productHistoryBean;
    }

    public void setWarehouseProductHistory(HistoryBeanV201 productHistoryBean) {
        setCacheWithKey("warehouse_product", GsonUtils.parseToString(productHistoryBean));
    }

    public HistoryBeanV201 getWarehouseProductHistory() {
        HistoryBeanV201 productHistoryBean = getFromCacheWithKey("warehouse_product") == null ? new HistoryBeanV201() : getFromCacheWithKey("warehouse_product");
        if (productHistoryBean.getHistoryList() == null) {
            productHistoryBean.setHistoryList(new ArrayList<>());
        }
        return productHistoryBean;
    }

    public HistoryBeanV201 getShopHistory() {
        HistoryBeanV201 shopHistoryBean = getFromCacheWithKey("shop") == null ? new HistoryBeanV201() : getFromCacheWithKey("shop");
        if (shopHistoryBean.getHistoryList() == null) {
            shopHistoryBean.setHistoryList(new ArrayList<>());
        }
        return shopHistoryBean;
    }

    /**
     * Moves the item to the front, removing an earlier equal entry first so it appears once, and
     * keeps at most 10 entries. For example, adding to 10 distinct items gives 11, and the oldest
     * is dropped. The result is saved with setShopHistory.
     */
    public void addShopHistory(SuggestBean.SuggestData suggestData) {
        HistoryBeanV201 bean = getShopHistory();
        List<SuggestBean.SuggestData> datas = bean.getHistoryList();
        if (datas == null) {
            datas = new ArrayList<>();
            bean.setHistoryList(datas);
        }
        // List.remove(Object) drops only the first element equal to suggestData, so deduplication
        // depends on how SuggestData defines equals.
        datas.remove(suggestData);
        datas.add(0, suggestData);
        // After a single add, at most one element can be over the limit, so one removal from the
        // end restores the cap.
        if (datas.size() > 10) {
            datas.remove(datas.size() - 1);
        }
        setShopHistory(bean);
    }

}
