/*
 * Holds one component of a settlement amount: a description, a flow type and a double amount. It
 * implements Serializable, so an instance can be passed around in serialized form.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

import java.io.Serializable;

/**
 * 结算金额的组成项
 */
public class SubDetail implements Serializable {
    private String description;
    private int flowType; // 1 收入，其他为支出
    private double amount;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFlowType() {
        return flowType;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
