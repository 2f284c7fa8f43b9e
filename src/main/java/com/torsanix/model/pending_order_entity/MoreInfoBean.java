/*
 * Holds two strings for a demand order's extra information, the expected price and the product
 * specification. The price is text here, unlike the double expectedPrice in PublishParamBean.
 */
package com.torsanix.model.pending_order_entity;

/**
 * Extra information of a demand order.
 */
public class MoreInfoBean {
    private String expectedPrice;
    private String productSpecification;

    public String getExpectedPrice() {
        return expectedPrice;
    }

    public void setExpectedPrice(String expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    public String getProductSpecification() {
        return productSpecification;
    }

    public void setProductSpecification(String productSpecification) {
        this.productSpecification = productSpecification;
    }
}
