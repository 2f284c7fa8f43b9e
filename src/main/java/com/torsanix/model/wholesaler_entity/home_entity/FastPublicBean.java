/*
 * Answer to whether a product can be published quickly: a String status and a tip text.
 */
package com.torsanix.model.wholesaler_entity.home_entity;

/**
 * 能否快速发布商品
 */
public class FastPublicBean {
    /**
     * Compare with equals; a null status matches no code.
     */
    private String status; // "1" 可以
    private String tips;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
