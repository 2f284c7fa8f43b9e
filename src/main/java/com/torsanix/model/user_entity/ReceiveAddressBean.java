/*
 * Holds one receiving address as a Serializable object: region names and codes, street, address
 * text and full address, coordinates, the recevier, sex and mobile, a default status and a
 * selection flag. The accessors only store and return values; nothing here builds reFullAddress
 * from the parts or checks that the codes match the names.
 */
package com.torsanix.model.user_entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReceiveAddressBean implements Serializable {

    /**
     * reStreetCode, mallUserId and labelling are private while the other fields use package
     * access, so other classes in this package can reach those fields directly without the
     * accessors.
     */
    private String reStreetCode;
    private String mallUserId;
    private String labelling;
    /**
     * The fastjson annotation names the JSON key for this field as id when the object is mapped.
     */
    @JSONField(name = "id")
    String id;
    String street;
    String sex;
    String reAddress;
    String isUseLocation;
    /**
     * reLng and reLat are doubles, so an address with no coordinates reads 0.0 for both rather
     * than null, and that cannot be told apart from a real zero.
     */
    double reLng;
    double reLat;
    String reArea;

    String reProvince;
    String reCity;
    String reAreaCode;
    String reCityCode;
    String reProvinceCode;
    String reFullAddress;
    String recevier;
    String reMobile;
    String reRegionAddress;
    /**
     * A String, not a boolean, so callers compare its text; null when never set.
     */
    String defaultStatus;
    /**
     * Starts false and changes only through setSelect; it is separate from defaultStatus, so
     * selecting an address leaves defaultStatus untouched.
     */
    boolean isSelect = false;

    public String getReStreetCode() {
        return reStreetCode;
    }

    public void setReStreetCode(String reStreetCode) {
        this.reStreetCode = reStreetCode;
    }

    public String getReRegionAddress() {
        return reRegionAddress;
    }

    public String getReProvince() {
        return reProvince;
    }

    public void setReProvince(String reProvince) {
        this.reProvince = reProvince;
    }

    public void setReRegionAddress(String reRegionAddress) {
        this.reRegionAddress = reRegionAddress;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public String getReFullAddress() {
        return reFullAddress;
    }

    public void setReFullAddress(String reFullAddress) {
        this.reFullAddress = reFullAddress;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getReProvinceCode() {
        return reProvinceCode;
    }

    public void setReProvinceCode(String reProvinceCode) {
        this.reProvinceCode = reProvinceCode;
    }

    public String getReCityCode() {
        return reCityCode;
    }

    public void setReCityCode(String reCityCode) {
        this.reCityCode = reCityCode;
    }

    public String getReAreaCode() {
        return reAreaCode;
    }

    public void setReAreaCode(String reAreaCode) {
        this.reAreaCode = reAreaCode;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public double getReLng() {
        return reLng;
    }

    public void setReLng(double reLng) {
        this.reLng = reLng;
    }

    public double getReLat() {
        return reLat;
    }

    public void setReLat(double reLat) {
        this.reLat = reLat;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getReArea() {
        return reArea;
    }

    public void setReArea(String reArea) {
        this.reArea = reArea;
    }

    public String getReCity() {
        return reCity;
    }

    public void setReCity(String reCity) {
        this.reCity = reCity;
    }

    public String getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(String defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public String getReAddress() {
        return reAddress;
    }

    public void setReAddress(String reAddress) {
        this.reAddress = reAddress;
    }

    public String getReMobile() {
        return reMobile;
    }

    public void setReMobile(String reMobile) {
        this.reMobile = reMobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecevier() {
        return recevier;
    }

    public void setRecevier(String recevier) {
        this.recevier = recevier;
    }

    public String getIsUseLocation() {
        return isUseLocation;
    }

    public void setIsUseLocation(String isUseLocation) {
        this.isUseLocation = isUseLocation;
    }
}
