/*
 * Holds one product line as plain fields with getters and setters: prices as doubles, a
 * whole-number quantity, descriptive strings and a list of ActivityTags. It implements
 * Serializable, so serializing it also requires every ActivityTags element to be serializable or
 * the list to be null.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.common_entity.ActivityTags;

import java.io.Serializable;
import java.util.List;

/**
 * A product line of an order to place.
 */
public class ProductItemBean implements Serializable {
    /**
     * Both prices are doubles defaulting to 0.0, so a missing activityPrice is indistinguishable
     * from a zero one; a line total such as 3 × 2.5 = 7.5 is left to callers.
     */
    private double activityPrice;
    private List<ActivityTags> activityTags;
    private String cartonUnit;
    private String image;
    /**
     * A String, not a boolean, so its getter is getIsBooking and callers compare text.
     */
    private String isBooking;
    private String productName;
    /**
     * Int defaulting to 0; no bounds are applied, so negative or zero counts pass through
     * unchanged.
     */
    private int quantity;
    private String skuCode;
    private String skuDesc;
    private double wholesalePrice;

    public double getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }

    public List<ActivityTags> getActivityTags() {
        return activityTags;
    }

    public void setActivityTags(List<ActivityTags> activityTags) {
        this.activityTags = activityTags;
    }

    public String getCartonUnit() {
        return cartonUnit;
    }

    public void setCartonUnit(String cartonUnit) {
        this.cartonUnit = cartonUnit;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIsBooking() {
        return isBooking;
    }

    public void setIsBooking(String isBooking) {
        this.isBooking = isBooking;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public double getWholesalePrice() {
        return wholesalePrice;
    }

    public void setWholesalePrice(double wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
    }
}
