/*
 * Customer details for editing: store name, phone, member level, salesman, region and address.
 * Each region level has both a code field and a display-name field, and since the setters do not
 * keep them in step, whoever changes one must also set the other.
 */
package com.torsanix.model.wholesaler_entity.client_entity;

/**
 * 客户详情（编辑客户用），省市区名称与编码分开给出
 */
public class ClientDetailBean {
    private String id;
    private String storageName;
    private String phone;
    /**
     * The member level's display text and its id are separate fields, so picking a new level needs
     * both setters called, or the shown name and the stored id can disagree.
     */
    private String customerLevel; // 会员级别名称
    private String customerLevelId;
    /**
     * There are three independent salesman fields, a code, an id and a name, and no setter touches
     * the other two.
     */
    private String salesman; // 业务员编号
    private String salesmanId;
    private String salesmanName;
    /**
     * Codes and names are paired only by convention: changing the city means calling both
     * setCityCode and setCityName, and the area pair below keeps its old values unless it is reset
     * too.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    /**
     * This holds only the detailed address text; unlike PlaceValetAddress, this bean has no street
     * code.
     */
    private String address;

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

    public String getCustomerLevel() {
        return customerLevel;
    }

    public void setCustomerLevel(String customerLevel) {
        this.customerLevel = customerLevel;
    }

    public String getCustomerLevelId() {
        return customerLevelId;
    }

    public void setCustomerLevelId(String customerLevelId) {
        this.customerLevelId = customerLevelId;
    }

    public String getSalesman() {
        return salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public String getSalesmanId() {
        return salesmanId;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
