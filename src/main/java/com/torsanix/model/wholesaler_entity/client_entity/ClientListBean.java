/*
 * One customer row as a Serializable bean: store and contact data, member level name, order
 * statistics, and a delivery address with region codes and coordinates. No serialVersionUID is
 * declared, so the JVM computes one from the class shape, and adding or removing a field makes
 * earlier serialized copies unreadable.
 */
package com.torsanix.model.wholesaler_entity.client_entity;

import java.io.Serializable;

/**
 * 客户
 */
public class ClientListBean implements Serializable {
    private String id;
    private String storageName;
    private String phone;
    private String customerLevelName;
    private String createTime;
    /**
     * orderCount is an int and reads 0 when unset, while orderAmount next to it is a String, so
     * any total across customers must parse each amount first.
     */
    private int orderCount;
    private String orderAmount;
    /**
     * Times are kept as unparsed text, and sorting them as Strings gives the right order only if
     * every value uses the same fixed-width format.
     */
    private String recentOrderTime;
    /**
     * receiver and mobile sit beside storageName and phone as separate fields, and nothing copies
     * one pair into the other.
     */
    private String receiver;
    private String mobile;
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    /**
     * There are four region codes, and none is checked against the others.
     */
    private String streetCode;
    private String address;
    /**
     * address and detailAddress are independent, and neither setter derives one from the other.
     */
    private String detailAddress;
    /**
     * Coordinates are Strings, so parse them before use and handle null.
     */
    private String lat;
    private String lng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCustomerLevelName() {
        return customerLevelName;
    }

    public void setCustomerLevelName(String customerLevelName) {
        this.customerLevelName = customerLevelName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getRecentOrderTime() {
        return recentOrderTime;
    }

    public void setRecentOrderTime(String recentOrderTime) {
        this.recentOrderTime = recentOrderTime;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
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
