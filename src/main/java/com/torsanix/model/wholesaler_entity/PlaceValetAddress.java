/*
 * Holds the delivery address for an order placed on a buyer's behalf, as a mutable bean with a
 * getter and a setter for each field and no logic. Nothing is checked or derived here: every field
 * starts null and keeps whatever the last setter call put there.
 */
package com.torsanix.model.wholesaler_entity;

/**
 * 代客下单的收货地址
 */
public class PlaceValetAddress {
    private String buyerId;
    private String receiver;
    private String mobile;
    /**
     * The region is kept as four separate codes, from province down to street, and nothing here
     * ties them together, so changing one level leaves the lower levels as they were.
     */
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    private String streetCode;
    /**
     * address and fullAddress are stored independently, and neither setter updates the other, so a
     * change to one is not reflected in the other.
     */
    private String address;
    private String fullAddress;
    /**
     * Coordinates are held as text rather than numbers, so a caller that needs arithmetic must
     * parse them and deal with null itself.
     */
    private String lat;
    private String lng;

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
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

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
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
