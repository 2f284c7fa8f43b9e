/*
 * Holds one selectable client entry: an id, display text, a number and an integer customer type.
 * It maps that type code to a Chinese label for display.
 */
package com.torsanix.model.pangaoshou_entity.visit_entity;

import java.io.Serializable;

/**
 * 我的客户新选择项
 */
public class SelectVisitClientBean implements Serializable {
    /**
     * customerType 客户类型：11 门店客户，12 商超客户
     */
    private String id;
    private String text;
    private String no;
    private int customerType;

    /**
     * Returns the label for code 11 or code 12. Any other code returns an empty string, including
     * the default 0 of a type that was never set.
     */
    public String getClientType() {
        if (customerType == 11) {
            return "门店客户";
        } else if (customerType == 12) {
            return "商超客户";

        }
        return "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
