/*
 * Store settings held as five Strings with no logic: open state, stock display, a no-stock
 * percent, order confirmation and a password.
 */
package com.torsanix.model.wholesaler_entity.home_entity;

/**
 * 店铺设置
 */
public class StoreSettingBean {
    /**
     * Switch-like settings are Strings, not booleans, so read them with equals against the
     * expected codes, and treat null as not set.
     */
    private String isOpen; // 营业状态
    private String showStock; // 是否显示库存
    /**
     * The percent is text, so parse it before comparing or computing with it, and handle null.
     */
    private String noStockPercent;
    private String openConfirmOrder;
    private String password;

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getShowStock() {
        return showStock;
    }

    public void setShowStock(String showStock) {
        this.showStock = showStock;
    }

    public String getNoStockPercent() {
        return noStockPercent;
    }

    public void setNoStockPercent(String noStockPercent) {
        this.noStockPercent = noStockPercent;
    }

    public String getOpenConfirmOrder() {
        return openConfirmOrder;
    }

    public void setOpenConfirmOrder(String openConfirmOrder) {
        this.openConfirmOrder = openConfirmOrder;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
