/*
 * Serializable holder of three strings, stored and returned as given; PreOrderData.ShopItem keeps
 * a list of these as payModes.
 */
package com.torsanix.model.order_entity;

import java.io.Serializable;

/**
 * A pay mode offered for a shop.
 */
public class PayModesBean implements Serializable {
    private String name;
    private String tips;
    /**
     * Text, while ShopItem.payMode is an int, so comparing the two needs a conversion.
     */
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
