/*
 * Describes one demand-order line with SKU data: order number, code, name, description, quantity,
 * unit, expected price and a cycle-type item. Every member is plain get and set state except the
 * cycle type. Its getter creates an empty entity on first access, so callers can read or fill it
 * without a null check.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.ThreeItemEntity;

/**
 * 包含sku信息的订单项
 */
public class DemandOrderViewOut {

    private String no;
    private String gbCode;
    private String skuName;        //表头名称
    private int quantity;
    private String unit;                    //基本单位
    private ThreeItemEntity demandOrderCyclesType;   //需求供应商周期类型
    private String skuDesc;
    private double expectedPrice;          //预估价

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getGbCode() {
        return gbCode;
    }

    public void setGbCode(String gbCode) {
        this.gbCode = gbCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Stores a fresh ThreeItemEntity when none was set, so each later call returns that same
     * instance and changes made through it stay on this object. Passing null to the setter makes
     * the next read create a new one.
     */
    public ThreeItemEntity getDemandOrderCyclesType() {
        if (demandOrderCyclesType == null) {
            demandOrderCyclesType = new ThreeItemEntity();
        }
        return demandOrderCyclesType;
    }

    public void setDemandOrderCyclesType(ThreeItemEntity demandOrderCyclesType) {
        this.demandOrderCyclesType = demandOrderCyclesType;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public double getExpectedPrice() {
        return expectedPrice;
    }

    public void setExpectedPrice(double expectedPrice) {
        this.expectedPrice = expectedPrice;
    }
}
