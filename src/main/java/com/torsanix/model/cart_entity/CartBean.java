/*
 * Carries a single cart count through plain accessors.
 */
package com.torsanix.model.cart_entity;

public class CartBean {
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
