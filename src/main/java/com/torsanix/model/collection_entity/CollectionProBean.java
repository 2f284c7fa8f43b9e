/*
 * Four strings describing one collected product, each null until set and returned unchanged.
 */
package com.torsanix.model.collection_entity;

/**
 * A collected product.
 */
public class CollectionProBean {
    /**
     * The only identifier in the class; two entries with the same commodityId are neither merged
     * nor detected here.
     */
    private String commodityId;
    private String commodityImagePath;
    private String commodityName;
    /**
     * Kept as text rather than a number, so any arithmetic or sorting on it needs parsing first.
     */
    private String presentPrice;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityImagePath() {
        return commodityImagePath;
    }

    public void setCommodityImagePath(String commodityImagePath) {
        this.commodityImagePath = commodityImagePath;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(String presentPrice) {
        this.presentPrice = presentPrice;
    }
}
