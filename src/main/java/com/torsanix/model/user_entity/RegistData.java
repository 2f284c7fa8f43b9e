/*
 * Holds what a shop fills in to register or get certified: a phone, password and code, the shop
 * and owner names, the place as province, city and area names each paired with a code,
 * coordinates, licence and ID card pictures, and the review state. It is a plain Serializable
 * value with no logic, so each getter returns what was last set. Nothing checks that names match
 * codes or that any field is present.
 */
package com.torsanix.model.user_entity;

import java.io.Serializable;

/**
 * Registration or certification data of a shop, as filled in.
 */
public class RegistData implements Serializable {
    private String address;
    /**
     * Each place level is kept twice, as a name and as a code. The class never derives one from
     * the other, so a caller that changes area must also change areaCode, or the two disagree.
     */
    private String area;
    private String areaCode;
    private String city;
    private String cityCode;
    private String code;
    private String headUrl;
    /**
     * idCardPic and idCardPicReverse hold whatever value the caller sets for each side; nothing
     * requires both to be present.
     */
    private String idCardPic;
    private String idCardPicReverse;
    private String landmarkName;
    /**
     * lat and lng are strings, so a value such as "31.23" must be parsed before any numeric use,
     * and an unset one reads null rather than 0.
     */
    private String lat;
    private String licenceNo;
    private String licencePic;
    private String lng;
    private String password;
    private String phone;
    private String province;
    private String provinceCode;
    private String salesman;
    /**
     * The same three shop fields appear in the data of GetInfoBean; any copying between the two
     * classes is left to callers.
     */
    private String shopName;
    private String shopPhone;
    private String shopman;
    private String storagePassword;
    /**
     * verify and verifyType are primitive ints, so when they are not set they read 0, which cannot
     * be told apart from an explicit 0.
     */
    private int verify;
    /**
     * verifyMessage is separate text; nothing ties it to verify, so it may stay null whatever
     * verify holds.
     */
    private String verifyMessage;
    private int verifyType;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getIdCardPic() {
        return idCardPic;
    }

    public void setIdCardPic(String idCardPic) {
        this.idCardPic = idCardPic;
    }

    public String getIdCardPicReverse() {
        return idCardPicReverse;
    }

    public void setIdCardPicReverse(String idCardPicReverse) {
        this.idCardPicReverse = idCardPicReverse;
    }

    public String getLandmarkName() {
        return landmarkName;
    }

    public void setLandmarkName(String landmarkName) {
        this.landmarkName = landmarkName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLicenceNo() {
        return licenceNo;
    }

    public void setLicenceNo(String licenceNo) {
        this.licenceNo = licenceNo;
    }

    public String getLicencePic() {
        return licencePic;
    }

    public void setLicencePic(String licencePic) {
        this.licencePic = licencePic;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getSalesman() {
        return salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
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

    public String getStoragePassword() {
        return storagePassword;
    }

    public void setStoragePassword(String storagePassword) {
        this.storagePassword = storagePassword;
    }

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    public String getVerifyMessage() {
        return verifyMessage;
    }

    public void setVerifyMessage(String verifyMessage) {
        this.verifyMessage = verifyMessage;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }
}
