/*
 * Serializable merchant record: store name and id, bind status, phone, image URL and two
 * ThreeItemEntity checks. On first read, getPhone, getCheckPassWord and getCheckBinding replace a
 * null field with an empty string or a new ThreeItemEntity and keep it, so these three getters
 * never return null. isOpenMerchant and isBind build on those getters and read the check's value.
 */
package com.torsanix.model.home_entity;

import com.torsanix.model.basic_entity.ThreeItemEntity;

import java.io.Serializable;

public class MerchantBean implements Serializable {
    private String storageName;
    /**
     * bindStatus is a separate string from checkBinding; isBind reads only checkBinding and never
     * this field.
     */
    private String bindStatus;
    private String phone;
    private String storageId;
    private String imgUrl;
    private ThreeItemEntity checkPassWord;
    private ThreeItemEntity checkBinding;

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getPhone() {
        if (phone == null) {
            phone = "";
        }
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public ThreeItemEntity getCheckPassWord() {
        if (checkPassWord == null) {
            checkPassWord = new ThreeItemEntity();
        }
        return checkPassWord;
    }

    public void setCheckPassWord(ThreeItemEntity checkPassWord) {
        this.checkPassWord = checkPassWord;
    }

    public boolean isOpenMerchant() {
        // True only when the value equals "1", ignoring case. A missing check is first replaced by
        // a new ThreeItemEntity; if its value is null, equalsIgnoreCase returns false, so the
        // result is false.
        return "1".equalsIgnoreCase(getCheckPassWord().getValue());
    }

    public ThreeItemEntity getCheckBinding() {
        if (checkBinding == null) {
            checkBinding = new ThreeItemEntity();
        }
        return checkBinding;
    }

    public void setCheckBinding(ThreeItemEntity checkBinding) {
        this.checkBinding = checkBinding;
    }

    public boolean isBind() {
        return "1".equalsIgnoreCase(getCheckBinding().getValue());
    }
}
