/*
 * Holds an address as separate province, city and area names, each with a matching code, plus an
 * address string, a full-address string, a shop phone and a shopman name. Nothing ties the parts
 * together: setting any part leaves fullAddress unchanged, so a caller that changes a part must
 * also set fullAddress if the two should match.
 */
package com.torsanix.model.home_entity;

/**
 * Shop address and contact as edited on the my-info screen.
 */
public class AddressInfoBean {
    private String address;
    /**
     * Each name field has its own code field, and the two are set independently, so a name and its
     * code can disagree if only one of them is updated.
     */
    private String area;
    private String areaCode;
    private String city;
    private String cityCode;
    private String fullAddress;
    private String province;
    private String provinceCode;
    private String shopPhone;
    private String shopman;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getShopman() {
        return shopman;
    }

    public void setShopman(String shopman) {
        this.shopman = shopman;
    }
}
