/*
 * Plain mutable holder for the data that builds a share card: a QR code URL, store name, share
 * page, scene, SKU name and logo, three prices and a unit. Each getter and setter only reads or
 * writes its own field, with no checks or defaults, so any field that is never set stays null.
 */
package com.torsanix.model.common_entity;

public class ShareInfoBean {
    private String qrCodeUrl;
    private String storageName;
    private String sharePage;
    private String skuName;
    private String scene;
    private String skuLogo;
    /**
     * All three prices are kept as text, so whatever formatting the source supplies passes through
     * unchanged, and no rounding or arithmetic happens in this class.
     */
    private String wholesalePrice;
    private String activityPrice;
    private String strikePrice;
    /**
     * unit has no default, so callers get null until setUnit is called.
     */
    private String unit;

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public String getSharePage() {
        return sharePage;
    }

    public void setSharePage(String sharePage) {
        this.sharePage = sharePage;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getSkuLogo() {
        return skuLogo;
    }

    public void setSkuLogo(String skuLogo) {
        this.skuLogo = skuLogo;
    }

    public String getWholesalePrice() {
        return wholesalePrice;
    }

    public String getActivityPrice() {
        return activityPrice;
    }

    public String getStrikePrice() {
        return strikePrice;
    }

    public void setStrikePrice(String strikePrice) {
        this.strikePrice = strikePrice;
    }

    public void setWholesalePrice(String wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getUnit() {
        return unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
}
