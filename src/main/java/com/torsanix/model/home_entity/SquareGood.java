/*
 * Three strings, a discounted price, an icon and an original price, each stored and returned
 * exactly as set.
 */
package com.torsanix.model.home_entity;

/**
 * A product of the purchase square.
 */
public class SquareGood {
    /**
     * Prices are Strings, so comparing them as text misleads: "9.9".compareTo("10") is positive,
     * yet 9.9 is the smaller number. Parse before comparing.
     */
    private String discountPrice;
    private String productIcon;
    private String productOriginPrice;

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getProductOriginPrice() {
        return productOriginPrice;
    }

    public void setProductOriginPrice(String productOriginPrice) {
        this.productOriginPrice = productOriginPrice;
    }
}
