/*
 * Result of a check for missing wholesaler information. viewType and three int flags say what
 * still has to be collected, while the region codes, address and coordinates hold what is already
 * on file. currentType sits beside these values but is only read and written through its own
 * accessors, so setting it changes no other field.
 */
package com.torsanix.model.wholesaler_entity.home_entity;

/**
 * 批发商补充资料检查：需要补充的项及已有地址；currentType 为弹窗当前步骤，仅界面状态
 */
public class CheckAddBean {
    /**
     * Being a primitive int, it reads 0 if never set, the same as the value marked here, so a
     * missing value and that state look the same.
     */
    private int viewType; // 0 无需补充
    private int currentType;
    /**
     * The is-flags are ints rather than booleans, so callers compare them against numbers, and
     * each reads 0 when unset.
     */
    private int isAddress;
    private int isNeedLicense;
    private int isSupplementalDescription;
    /**
     * The region codes, address and coordinates are all null until set, and nothing here checks
     * that they are complete or consistent.
     */
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    private String streetCode;
    private String address;
    private String lat;
    private String lng;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public int getIsAddress() {
        return isAddress;
    }

    public void setIsAddress(int isAddress) {
        this.isAddress = isAddress;
    }

    public int getIsNeedLicense() {
        return isNeedLicense;
    }

    public void setIsNeedLicense(int isNeedLicense) {
        this.isNeedLicense = isNeedLicense;
    }

    public int getIsSupplementalDescription() {
        return isSupplementalDescription;
    }

    public void setIsSupplementalDescription(int isSupplementalDescription) {
        this.isSupplementalDescription = isSupplementalDescription;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
