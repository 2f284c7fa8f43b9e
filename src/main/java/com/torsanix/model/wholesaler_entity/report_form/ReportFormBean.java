/*
 * Plain holder for one report row: a date label in dateStyle1, five money amounts, the placed and
 * paid order counts and one conversion figure. Every value is stored exactly as set; none is
 * derived from another here. The class does not implement Serializable.
 */
package com.torsanix.model.wholesaler_entity.report_form;

/**
 * 报表的一行（按日期）
 */
public class ReportFormBean {
    /**
     * Kept as a string, so the format is whatever the producer of the row used; nothing here
     * parses or validates it.
     */
    private String dateStyle1;
    /**
     * Money values are doubles; realAmount is not computed from salesAmount and refundAmount here,
     * so a caller must set all three.
     */
    private double salesAmount;
    private double refundAmount;
    private double realAmount;
    private double placeOrderAmount;
    private int placeOrderCount;
    private double payAmount;
    private int payOrderCount;
    /**
     * Stored as given and not recomputed when the order counts change.
     */
    private double percentConversion;

    public String getDateStyle1() {
        return dateStyle1;
    }

    public void setDateStyle1(String dateStyle1) {
        this.dateStyle1 = dateStyle1;
    }

    public double getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(double salesAmount) {
        this.salesAmount = salesAmount;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    public double getPlaceOrderAmount() {
        return placeOrderAmount;
    }

    public void setPlaceOrderAmount(double placeOrderAmount) {
        this.placeOrderAmount = placeOrderAmount;
    }

    public int getPlaceOrderCount() {
        return placeOrderCount;
    }

    public void setPlaceOrderCount(int placeOrderCount) {
        this.placeOrderCount = placeOrderCount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public int getPayOrderCount() {
        return payOrderCount;
    }

    public void setPayOrderCount(int payOrderCount) {
        this.payOrderCount = payOrderCount;
    }

    public double getPercentConversion() {
        return percentConversion;
    }

    public void setPercentConversion(double percentConversion) {
        this.percentConversion = percentConversion;
    }
}
