/*
 * A plain holder for a recommended item's ids, image, title, prices and sale type, with a get/set
 * pair for each field and no logic. Unlike ProductBean, prices are stored as doubles rather than
 * parsed from text, and saleType is a String rather than an int. The accessors for t-prefixed
 * fields keep the field's lower-case t after get or set, as in gettPid and settPid.
 */
package com.torsanix.model.product_entity;

public class RecommendBean {

    /**
     * Kept separately from shopId, and each has its own accessors.
     */
    private String tShopId;
    private String tImage;
    private String tTitle;
    private String tPid;
    /**
     * Both doubles stay 0.0 when never set, since they are primitives and cannot be null.
     */
    private double tPrice;
    private String shopId;
    private String saleType;
    private double activityPrice;

    public double getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String gettPid() {
        return tPid;
    }

    public void settPid(String tPid) {
        this.tPid = tPid;
    }

    public String gettTitle() {
        return tTitle;
    }

    public void settTitle(String tTitle) {
        this.tTitle = tTitle;
    }

    public double gettPrice() {
        return tPrice;
    }

    public void settPrice(double tPrice) {
        this.tPrice = tPrice;
    }

    public String gettImage() {
        return tImage;
    }

    public void settImage(String tImage) {
        this.tImage = tImage;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String gettShopId() {
        return tShopId;
    }

    public void settShopId(String tShopId) {
        this.tShopId = tShopId;
    }
}
