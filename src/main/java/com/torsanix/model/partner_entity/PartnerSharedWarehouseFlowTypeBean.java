/*
 * Holds one shared-storage flow entry as a mutable bean: an int type, group and storage ids,
 * storage name, month string, money amount and a detail link string, each with a plain getter and
 * setter.
 */
package com.torsanix.model.partner_entity;

public class PartnerSharedWarehouseFlowTypeBean {

    private int type;
    /**
     * The field is capitalised, while the setter's parameter is lowercase. The unqualified
     * assignment in setCopartnerGroupId therefore writes the field, not the parameter.
     */
    private String CopartnerGroupId;
    private String storageId;

    /**
     * These accessors sit above the storageName declaration; Java resolves the field wherever it
     * is declared, and it starts null.
     */
    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    private String storageName;
    private String createTimeForMonth;
    private double storageMoney;
    /**
     * The underscore is carried into getDetails_Url and setDetails_Url, so bean introspection
     * reports the property as details_Url.
     */
    private String details_Url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCopartnerGroupId() {
        return CopartnerGroupId;
    }

    public void setCopartnerGroupId(String copartnerGroupId) {
        CopartnerGroupId = copartnerGroupId;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public String getCreateTimeForMonth() {
        return createTimeForMonth;
    }

    public void setCreateTimeForMonth(String createTimeForMonth) {
        this.createTimeForMonth = createTimeForMonth;
    }

    public double getStorageMoney() {
        return storageMoney;
    }

    public void setStorageMoney(double storageMoney) {
        this.storageMoney = storageMoney;
    }

    public String getDetails_Url() {
        return details_Url;
    }

    public void setDetails_Url(String details_Url) {
        this.details_Url = details_Url;
    }
}
