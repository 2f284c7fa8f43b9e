/*
 * Collects the fields of a demand order before it is published. These are the item (skuName,
 * skuDesc, unit, quantity), the expected price, the purchasing cycle type, the contact and phone,
 * and the delivery location as text, region codes and coordinates. It is a plain mutable holder
 * with no validation, so whoever fills it decides which fields are required. Numeric fields read 0
 * and strings read null when their setter is never called.
 */
package com.torsanix.model.pending_order_entity;

/**
 * A demand order to publish.
 */
public class PublishParamBean {
    private String address;
    private String areaCode;
    private String cityCode;
    private String contact;
    /**
     * An int code for the purchasing cycle that reads 0 when unset. The class cannot tell an unset
     * value from a chosen value of 0.
     */
    private int demandOrderCyclesType;
    /**
     * A double, so a value like 0.1 is stored as a binary approximation. A price left unset reads
     * as 0.0.
     */
    private double expectedPrice;
    /**
     * Kept beside address and the separate province, city, area, street and gb codes. Nothing here
     * keeps these consistent with each other.
     */
    private String fullAddress;
    private String gbCode;
    /**
     * Both coordinates read 0.0 when unset, so a missing location looks like the point 0,0 rather
     * than like an absent one.
     */
    private double lat;
    private double lng;
    private String phone;
    private String provinceCode;
    /**
     * No range check, so zero or negative quantities pass through unchanged.
     */
    private int quantity;
    private String skuDesc;
    private String skuName;
    private String streetCode;
    private String unit;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getDemandOrderCyclesType() {
        return demandOrderCyclesType;
    }

    public void setDemandOrderCyclesType(int demandOrderCyclesType) {
        this.demandOrderCyclesType = demandOrderCyclesType;
    }

    public double getExpectedPrice() {
        return expectedPrice;
    }

    public void setExpectedPrice(double expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getGbCode() {
        return gbCode;
    }

    public void setGbCode(String gbCode) {
        this.gbCode = gbCode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
