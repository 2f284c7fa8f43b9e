/*
 * Holds a shop's company qualification details as thirteen text fields plus one list of strings.
 * Each field is reached through a getter and setter that store and return the value unchanged. No
 * field is checked or defaulted, so any value not set reads as null.
 */
package com.torsanix.model.common_entity;

import java.util.List;

/**
 * Company qualification data of a shop.
 */
public class CompanyQualificationBean {
    private String address;
    private String basicInfo;
    private String brand;
    private String businessScope;
    /**
     * The spelling comanyType is carried into getComanyType and setComanyType, so renaming the
     * field alone leaves the accessors out of step with it.
     */
    private String comanyType;
    private String companyName;
    private String deliverAbility;
    private String enterpriseCompetenceLable;
    /**
     * The founding date is kept as plain text, so no parsing or format check happens here.
     */
    private String foundDate;
    private String legalRepresentative;
    /**
     * Because the licence number is a String, leading zeros and letters survive unchanged.
     */
    private String licenseNo;
    /**
     * The operating term is also raw text; any range it describes is neither split nor validated.
     */
    private String operatingTerm;
    private String registrationAuthority;
    /**
     * The album list is kept by reference: setStorageAlbums stores the caller's list and
     * getStorageAlbums hands that same list back, so edits made through either side show up in
     * both.
     */
    private List<String> storageAlbums;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(String basicInfo) {
        this.basicInfo = basicInfo;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getComanyType() {
        return comanyType;
    }

    public void setComanyType(String comanyType) {
        this.comanyType = comanyType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDeliverAbility() {
        return deliverAbility;
    }

    public void setDeliverAbility(String deliverAbility) {
        this.deliverAbility = deliverAbility;
    }

    public String getEnterpriseCompetenceLable() {
        return enterpriseCompetenceLable;
    }

    public void setEnterpriseCompetenceLable(String enterpriseCompetenceLable) {
        this.enterpriseCompetenceLable = enterpriseCompetenceLable;
    }

    public String getFoundDate() {
        return foundDate;
    }

    public void setFoundDate(String foundDate) {
        this.foundDate = foundDate;
    }

    public String getLegalRepresentative() {
        return legalRepresentative;
    }

    public void setLegalRepresentative(String legalRepresentative) {
        this.legalRepresentative = legalRepresentative;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getOperatingTerm() {
        return operatingTerm;
    }

    public void setOperatingTerm(String operatingTerm) {
        this.operatingTerm = operatingTerm;
    }

    public String getRegistrationAuthority() {
        return registrationAuthority;
    }

    public void setRegistrationAuthority(String registrationAuthority) {
        this.registrationAuthority = registrationAuthority;
    }

    /**
     * Returns null until setStorageAlbums has been called, so callers that iterate the result
     * should check it first.
     */
    public List<String> getStorageAlbums() {
        return storageAlbums;
    }

    public void setStorageAlbums(List<String> storageAlbums) {
        this.storageAlbums = storageAlbums;
    }
}
