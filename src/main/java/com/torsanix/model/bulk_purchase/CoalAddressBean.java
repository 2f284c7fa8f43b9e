/*
 * Holds one delivery address: receiver name and phone, province, city and district codes and
 * names, street address, default flag, coordinates and a label, all read and written through plain
 * accessors. The one derived value is the region text: getReRegionAddress builds it from the three
 * names when no region string was set.
 */
package com.torsanix.model.bulk_purchase;

import android.text.TextUtils;

public class CoalAddressBean {
    private String id;// 地址id
    private String keyName;// 收货人
    private String reMobile;// 联系人电话号码
    private String reProvinceCode;// 省级地址编码
    private String reCityCode;// 城市级地址编码
    private String reAreaCode;// 区县级地址编码
    private String reAddress;// 详细地址
    /**
     * Kept as an int; this class does not interpret its values.
     */
    private int defaultStatus;// 当前地址是否为默认地址
    /**
     * Both coordinates default to 0.0 when never set, so here a real 0.0 cannot be told apart from
     * a missing value.
     */
    private double reLng;//经度
    private double reLat;//纬度
    private String reRegionAddress;//省市区域
    private String reProvinceName;//省
    private String reCityName;//城市
    private String reAreaName;//区县
    private String landmark;//地址标签

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    /**
     * Held apart from keyName though both carry the receiver; each has its own accessors and
     * neither falls back to the other.
     */
    private String recevier;//收货人

    public String getReRegionAddress() {
        //没有省市区域时，用省、市、区县名称拼接
        if (TextUtils.isEmpty(reRegionAddress) && !TextUtils.isEmpty(reProvinceName)) {
            // Example: province "P", city "C", district "D" with no region string give "PCD".
            return reProvinceName + reCityName + reAreaName;
        }
        // Otherwise the stored value is returned as is, which is null or "" when neither a region
        // string nor a province name was set.
        return reRegionAddress;
    }

    public void setReRegionAddress(String reRegionAddress) {
        this.reRegionAddress = reRegionAddress;
    }

    public String getReProvinceName() {
        return reProvinceName;
    }

    public void setReProvinceName(String reProvinceName) {
        this.reProvinceName = reProvinceName;
    }

    public String getReCityName() {
        return reCityName;
    }

    public void setReCityName(String reCityName) {
        this.reCityName = reCityName;
    }

    public String getReAreaName() {
        return reAreaName;
    }

    public void setReAreaName(String reAreaName) {
        this.reAreaName = reAreaName;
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

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getReMobile() {
        return reMobile;
    }

    public void setReMobile(String reMobile) {
        this.reMobile = reMobile;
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

    public String getReAddress() {
        return reAddress;
    }

    public void setReAddress(String reAddress) {
        this.reAddress = reAddress;
    }

    public int getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(int defaultStatus) {
        this.defaultStatus = defaultStatus;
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
}
