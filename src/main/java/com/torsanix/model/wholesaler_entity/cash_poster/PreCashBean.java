/*
 * Pre-withdrawal check result with a String status and a tip text.
 */
package com.torsanix.model.wholesaler_entity.cash_poster;

/**
 * 提现前检查：status 为 "1" 时不能提现，tips 为提示
 */
public class PreCashBean {
    /**
     * Compare with equals; a null status matches no code.
     */
    private String status;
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
