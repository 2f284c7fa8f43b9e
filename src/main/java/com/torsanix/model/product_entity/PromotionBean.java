/*
 * A plain pair of promotion type and description strings, with no parsing, no validation and no
 * default other than null.
 */
package com.torsanix.model.product_entity;

/**
 * 促销说明：类型与描述
 */
public class PromotionBean {
    private String type;
    private String desc;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
