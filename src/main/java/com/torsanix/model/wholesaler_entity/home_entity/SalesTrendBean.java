/*
 * One sales trend point, made of an int count, a float total price and a date-time string, all
 * returned unchanged. A float keeps only about seven significant digits, so very large totals are
 * rounded.
 */
package com.torsanix.model.wholesaler_entity.home_entity;

public class SalesTrendBean {
    int total;
    float turnoverPrice;//总价
    String dateTime;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public float getTurnoverPrice() {
        return turnoverPrice;
    }

    public void setTurnoverPrice(float turnoverPrice) {
        this.turnoverPrice = turnoverPrice;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
