/*
 * Keeps two ordered lists of goods ids, direct products under the key "product" and warehouse
 * products under "warehouse", each wrapped in a HistoryBean and stored as JSON. Getters fall back
 * to an empty bean with an empty list. Adding moves an id to the end, removing deletes it and
 * clearing empties the list. Each change loads the bean, edits its list and writes the whole bean
 * back.
 */
package com.eldatia.b2b.databases.business;

import android.text.TextUtils;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.HistoryBean;
import com.torsanix.utils.ext.AppTools;

import java.util.ArrayList;
import java.util.List;

public class ShopCartOperation extends BasePrefDao<HistoryBean> {
    private static final String CACHE_NAME = "cache_shop_cart";

    public ShopCartOperation() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), HistoryBean.class);
    }

    /**
     * 直营商品数据
     */
    public void setProductHistory(HistoryBean historyBean) {
        setCacheWithKey("product", GsonUtils.parseToString(historyBean));
    }

    /**
     * 仓属商品数据
     */
    public void setWarehouseProductHistory(HistoryBean historyBean) {
        setCacheWithKey("warehouse", GsonUtils.parseToString(historyBean));
    }

    public HistoryBean getProductHistory() {
        HistoryBean historyBean;
        if (getFromCacheWithKey("product") == null) {
            historyBean = new HistoryBean();
        } else {
            historyBean = getFromCacheWithKey("product");
        }
        // A null list is replaced so the add, remove and clear methods can use it without a null
        // check.
        if (historyBean.getHistoryList() == null) {
            historyBean.setHistoryList(new ArrayList<>());
        }
        return historyBean;
    }

    public HistoryBean getWarehouseProductHistory() {
        HistoryBean historyBean;
        if (getFromCacheWithKey("warehouse") == null) {
            historyBean = new HistoryBean();
        } else {
            historyBean = getFromCacheWithKey("warehouse");
        }
        if (historyBean.getHistoryList() == null) {
            historyBean.setHistoryList(new ArrayList<>());
        }
        return historyBean;
    }

    public void addProductId(String goodsId) {
        // Null or empty ids are ignored.
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }
        HistoryBean productHistory = getProductHistory();
        List<String> historyList = productHistory.getHistoryList();
        // Removing first keeps each id once and moves a repeated id to the end: with [a, b, c],
        // adding b gives [a, c, b].
        historyList.remove(goodsId);
        historyList.add(goodsId);
        setProductHistory(productHistory);
    }

    public void addWarehouseProductId(String goodsId) {
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }
        HistoryBean warehouseProductHistory = getWarehouseProductHistory();
        List<String> historyList = warehouseProductHistory.getHistoryList();
        // Same move-to-end rule as addProductId, applied to the warehouse list.
        historyList.remove(goodsId);
        historyList.add(goodsId);
        setWarehouseProductHistory(warehouseProductHistory);
    }

    public void removeProductId(String goodsId) {
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }
        HistoryBean productHistory = getProductHistory();
        List<String> historyList = productHistory.getHistoryList();
        // An id that is not in the list leaves the list unchanged, but the bean is still written
        // back.
        historyList.remove(goodsId);
        setProductHistory(productHistory);
    }

    public void removeWarehouseProductId(String goodsId) {
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }
        HistoryBean warehouseProductHistory = getWarehouseProductHistory();
        List<String> historyList = warehouseProductHistory.getHistoryList();
        historyList.remove(goodsId);
        setWarehouseProductHistory(warehouseProductHistory);
    }

    public void clearProducts() {
        HistoryBean productHistory = getProductHistory();
        // Only the list is replaced; any other fields of the stored bean are kept.
        productHistory.setHistoryList(new ArrayList<>());
        setProductHistory(productHistory);
    }

    public void clearWarehouseProducts() {
        HistoryBean warehouseProductHistory = getWarehouseProductHistory();
        warehouseProductHistory.setHistoryList(new ArrayList<>());
        setWarehouseProductHistory(warehouseProductHistory);
    }

    /**
     * Same key as setProductHistory, but written through the base class's asynchronous setter.
     */
    public void setProductHistoryAsy(HistoryBean historyBean){
        setCacheWithKeyAsy("product", GsonUtils.parseToString(historyBean));
    }

}
