/*
 * Pairs a list of ProductItemBean entries with one storageId string, so every product in a request
 * shares a single storage id; both fields start null.
 */
package com.torsanix.model.order_entity;

import java.util.List;

/**
 * Products and shop to settle.
 */
public class SettlementParamsBean {
    private List<ProductItemBean> products;
    private String storageId;

    public List<ProductItemBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductItemBean> products) {
        this.products = products;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }
}
