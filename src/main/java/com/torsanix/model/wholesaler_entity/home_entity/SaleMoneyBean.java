/*
 * Holds sales figures as strings: total count, cash and advance income, deal price and discount
 * amount. Since the values are text, any arithmetic or formatting needs parsing first. A null
 * value stays null through the getters.
 */
package com.torsanix.model.wholesaler_entity.home_entity;

public class SaleMoneyBean {

    /**
     * total  总数量
     * cashAmount  现金收入
     * expectAmount  预收款收入
     */
    String total;
    /**
     * These fields have package access, so classes in this package may set them directly and skip
     * the setters.
     */
    String cashAmount;
    String expectAmount;
    String turnoverPrice;//成交价
    String diffTurnoverPrice;//优惠金额

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public String getExpectAmount() {
        return expectAmount;
    }

    public void setExpectAmount(String expectAmount) {
        this.expectAmount = expectAmount;
    }

    public String getTurnoverPrice() {
        return turnoverPrice;
    }

    public void setTurnoverPrice(String turnoverPrice) {
        this.turnoverPrice = turnoverPrice;
    }

    public String getDiffTurnoverPrice() {
        return diffTurnoverPrice;
    }

    public void setDiffTurnoverPrice(String diffTurnoverPrice) {
        this.diffTurnoverPrice = diffTurnoverPrice;
    }
}
