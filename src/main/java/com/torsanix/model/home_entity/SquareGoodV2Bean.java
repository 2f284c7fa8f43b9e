/*
 * One product row with an id, name, icon and link, a double price and an earning kept as text.
 * Every field is set and read directly, with no checks and no value derived from another.
 */
package com.torsanix.model.home_entity;

/**
 * A product of the purchase square, with the earning of reselling it.
 */
public class SquareGoodV2Bean {
    private String actUrl;
    /**
     * A String while price is a double, so this earning cannot be added to the price without
     * parsing it first.
     */
    private String currentSaleEarning;
    /**
     * Defaults to 0.0, so a price that was never set cannot be told apart from a real zero price.
     */
    private double price;
    private String productIcon;
    private String productId;
    private String productName;

    /**
     * Returned as set. Nothing here checks that it is a well-formed URL.
     */
    public String getActUrl() {
        return actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    public String getCurrentSaleEarning() {
        return currentSaleEarning;
    }

    public void setCurrentSaleEarning(String currentSaleEarning) {
        this.currentSaleEarning = currentSaleEarning;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
