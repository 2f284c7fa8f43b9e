/*
 * Plain holder for a product's id, title, price, image and shop id, with getters and setters only.
 * It is neither Parcelable nor Serializable, and the price is a double that reads 0.0 until it is
 * set.
 */
package com.torsanix.model.product_entity;

public class TuijianBean {


    /**
     * tPid : 3
     * tTitle : 商品1
     * tPrice : 89.0
     */

    private String tPid;
    private String tTitle;
    private double tPrice;
    private String tImage;
    private String shopId;

    /**
     * Accessor names keep the lowercase letter after get and set, as in gettPid and settPid, and
     * callers must use these exact spellings.
     */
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
}
