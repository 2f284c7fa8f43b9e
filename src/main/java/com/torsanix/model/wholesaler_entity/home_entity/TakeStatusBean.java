/*
 * Withdrawal status with a String type code and a tip; since the code is text, compare it with
 * equals and treat null as unset.
 */
package com.torsanix.model.wholesaler_entity.home_entity;

/**
 * 提现状态：type 为状态码（字符串），tips 为提示
 */
public class TakeStatusBean {
    private String type;
    private String tips;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
