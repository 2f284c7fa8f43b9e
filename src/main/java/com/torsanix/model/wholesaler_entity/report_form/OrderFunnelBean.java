/*
 * Stores a three-step order funnel: the uv count, placed orders and paid orders, each with a
 * conversion figure. Nothing is computed here; the counts and the three conversion values are
 * independent fields, so whoever fills the bean supplies the rates already derived.
 */
package com.torsanix.model.wholesaler_entity.report_form;

/**
 * 订单转化漏斗
 */
public class OrderFunnelBean {
    private int uv;
    private int placeOrderCount;
    private int payOrderCount;
    /**
     * Changing a count through its setter leaves the matching conversion value untouched, so both
     * must be set together to stay consistent.
     */
    private double uvPercentConversion;
    private double placeOrderPercentConversion;
    private double payPercentConversion;

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }

    public int getPlaceOrderCount() {
        return placeOrderCount;
    }

    public void setPlaceOrderCount(int placeOrderCount) {
        this.placeOrderCount = placeOrderCount;
    }

    public int getPayOrderCount() {
        return payOrderCount;
    }

    public void setPayOrderCount(int payOrderCount) {
        this.payOrderCount = payOrderCount;
    }

    public double getUvPercentConversion() {
        return uvPercentConversion;
    }

    public void setUvPercentConversion(double uvPercentConversion) {
        this.uvPercentConversion = uvPercentConversion;
    }

    public double getPlaceOrderPercentConversion() {
        return placeOrderPercentConversion;
    }

    public void setPlaceOrderPercentConversion(double placeOrderPercentConversion) {
        this.placeOrderPercentConversion = placeOrderPercentConversion;
    }

    public double getPayPercentConversion() {
        return payPercentConversion;
    }

    public void setPayPercentConversion(double payPercentConversion) {
        this.payPercentConversion = payPercentConversion;
    }
}
