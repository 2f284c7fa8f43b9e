/*
 * Holds four int order settings with accessors. Unlike its neighbours, it does not extend
 * BaseEntity.
 */
package com.torsanix.model.order_entity;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java derives one from the class structure.
 * Changing its members changes that value and makes earlier serialized forms unreadable.
 */
public class OrderSettingBean implements Serializable {
    /**
     * All four fields are raw int codes, and none of the setters checks its range.
     */
    private int receiptType;

    public int getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(int receiptType) {
        this.receiptType = receiptType;
    }

    private int receiptTime;

    public int getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(int receiptTime) {
        this.receiptTime = receiptTime;
    }

    private int receiptTimeType;

    public int getReceiptTimeType() {
        return receiptTimeType;
    }

    public void setReceiptTimeType(int receiptTimeType) {
        this.receiptTimeType = receiptTimeType;
    }

    private int openConfirmOrder;

    public int getOpenConfirmOrder() {
        return openConfirmOrder;
    }

    public void setOpenConfirmOrder(int openConfirmOrder) {
        this.openConfirmOrder = openConfirmOrder;
    }

}
