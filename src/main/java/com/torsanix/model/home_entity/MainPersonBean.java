/*
 * Wraps one MainPersonEntity under data. That entity is a flat bag of address parts, names, money
 * amounts and order counts. Each field is set and read on its own: nothing is derived, summed or
 * validated. Unset numbers therefore read as 0 and unset strings as null.
 */
package com.torsanix.model.home_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the figures of the personal page.
 */
public class MainPersonBean extends BaseEntity {
    /**
     * Null until setData is called, and returned by reference, so callers must null-check it and
     * they share one instance.
     */
    private MainPersonEntity data;

    public MainPersonEntity getData() {
        return data;
    }

    public void setData(MainPersonEntity data) {
        this.data = data;
    }

    /**
     * No field here is computed from another. Changing one part of the address or one amount
     * leaves related fields exactly as they were.
     */
    public static class MainPersonEntity {
        /**
         * address and fullAddress are kept apart from the province, city and area names and codes.
         * Nothing rebuilds fullAddress when a part changes, so the two can disagree after partial
         * updates.
         */
        private String address;
        /**
         * A String with no fixed set of values enforced here. Whatever text is set is returned
         * unchanged.
         */
        private String approvalStatus;
        /**
         * Codes are Strings rather than ints, so a code with leading zeros keeps them. Comparing
         * two codes is a text comparison.
         */
        private String areaCode;
        private String areaName;
        /**
         * Money kept as a double, so arithmetic on it carries binary rounding: 0.1 + 0.2 yields
         * 0.30000000000000004. Round before showing or comparing amounts.
         */
        private double cashAmount;
        private String cityCode;
        private String cityName;
        /**
         * An int that defaults to 0, so a count that was never set reads the same as a real zero.
         */
        private int completeNum;
        private double copartnerTotalIncome;
        private String fullAddress;
        private String headUrl;
        private String levelName;
        private String name;
        private String phone;
        private String provinceCode;
        private String provinceName;
        private int refundNum;
        private String relationName;
        private String shopPhone;
        private String shopman;
        private String storageType;
        /**
         * cashAmount, surplusAmount and totalCashAmount are independent. Each setter writes only
         * its own field, so no relation among the three is kept here.
         */
        private double surplusAmount;
        private double totalCashAmount;
        private String typeTag;
        /**
         * The four wait counts, completeNum and refundNum are separate ints. Any total must be
         * summed by the caller, for example 2 + 1 + 0 + 3 = 6 for the four waits.
         */
        private int waitConfirmOrderNum;
        private int waitPayNum;
        private int waitReceiveNum;
        private int waitSendNum;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getApprovalStatus() {
            return approvalStatus;
        }

        public void setApprovalStatus(String approvalStatus) {
            this.approvalStatus = approvalStatus;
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

        public double getCashAmount() {
            return cashAmount;
        }

        public void setCashAmount(double cashAmount) {
            this.cashAmount = cashAmount;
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

        public int getCompleteNum() {
            return completeNum;
        }

        public void setCompleteNum(int completeNum) {
            this.completeNum = completeNum;
        }

        public double getCopartnerTotalIncome() {
            return copartnerTotalIncome;
        }

        public void setCopartnerTotalIncome(double copartnerTotalIncome) {
            this.copartnerTotalIncome = copartnerTotalIncome;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public void setFullAddress(String fullAddress) {
            this.fullAddress = fullAddress;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public int getRefundNum() {
            return refundNum;
        }

        public void setRefundNum(int refundNum) {
            this.refundNum = refundNum;
        }

        public String getRelationName() {
            return relationName;
        }

        public void setRelationName(String relationName) {
            this.relationName = relationName;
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

        public String getStorageType() {
            return storageType;
        }

        public void setStorageType(String storageType) {
            this.storageType = storageType;
        }

        public double getSurplusAmount() {
            return surplusAmount;
        }

        public void setSurplusAmount(double surplusAmount) {
            this.surplusAmount = surplusAmount;
        }

        public double getTotalCashAmount() {
            return totalCashAmount;
        }

        public void setTotalCashAmount(double totalCashAmount) {
            this.totalCashAmount = totalCashAmount;
        }

        public String getTypeTag() {
            return typeTag;
        }

        public void setTypeTag(String typeTag) {
            this.typeTag = typeTag;
        }

        public int getWaitConfirmOrderNum() {
            return waitConfirmOrderNum;
        }

        /**
         * Writes the value as given. Negative counts are not rejected.
         */
        public void setWaitConfirmOrderNum(int waitConfirmOrderNum) {
            this.waitConfirmOrderNum = waitConfirmOrderNum;
        }

        public int getWaitPayNum() {
            return waitPayNum;
        }

        public void setWaitPayNum(int waitPayNum) {
            this.waitPayNum = waitPayNum;
        }

        public int getWaitReceiveNum() {
            return waitReceiveNum;
        }

        public void setWaitReceiveNum(int waitReceiveNum) {
            this.waitReceiveNum = waitReceiveNum;
        }

        public int getWaitSendNum() {
            return waitSendNum;
        }

        public void setWaitSendNum(int waitSendNum) {
            this.waitSendNum = waitSendNum;
        }
    }
}
