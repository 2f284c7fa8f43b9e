/*
 * Holds the outcome of agreeing to cancel an order: a numeric status and a message string. The
 * class has plain accessors only and no logic.
 */
package com.torsanix.model.wholesaler_entity.order;

/**
 * 同意取消订单的结果；status 为数字
 */
public class AgreeCancelOrderBean {
    private int status; // 1 成功，0 失败
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
