/*
 * Holds a shop's basic profile: the address text; the province, city and area, each as a name plus
 * a code; the leader's phone; the licence number and picture; the manager; and the storage name.
 * Each field is a plain String set on its own, with no checks between them.
 */
package com.torsanix.model.user_entity;

/**
 * Basic information of a shop.
 */
public class BasicInformationBean {
    private String address;
    /**
     * Each place level has its name and its code in separate fields. setArea does not update
     * areaCode, so both must be set together to stay in step; changing the city, for example, also
     * needs setCityCode.
     */
    private String area;
    private String areaCode;
    private String city;
    private String cityCode;
    /**
     * The phone is kept as a String, so leading zeros and a plus sign stay as given.
     */
    private String leaderPhone;
    private String licenceNo;
    /**
     * licencePic is a String, not image bytes, and nothing here checks its format.
     */
    private String licencePic;
    private String manager;
    private String province;
    private String provinceCode;
    private String storageName;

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

    public String getLeaderPhone() {
        return leaderPhone;
    }

    public void setLeaderPhone(String leaderPhone) {
        this.leaderPhone = leaderPhone;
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

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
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

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }
}
