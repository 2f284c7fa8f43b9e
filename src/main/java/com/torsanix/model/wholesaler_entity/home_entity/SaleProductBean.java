/*
 * Product name with an int quantity sold, as a plain bean; quantity reads 0 when unset and cannot
 * hold fractional amounts.
 */
package com.torsanix.model.wholesaler_entity.home_entity;

/**
 * 商品销量
 */
public class SaleProductBean {
    private String productName;
    private int quantity;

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
}
