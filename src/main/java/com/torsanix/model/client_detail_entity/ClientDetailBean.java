/*
 * Wraps one client record, DataBean, as the data of a reply that otherwise carries what BaseEntity
 * holds; both levels only store and return values.
 */
package com.torsanix.model.client_detail_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the detail of one client of the seller.
 */
public class ClientDetailBean extends BaseEntity {
    /**
     * Null until set, so a caller reading getData().getName() or any other field must check it
     * first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat record of nine strings; every value is kept as text and none is parsed or validated
     * here.
     */
    public static class DataBean {
        private String address;
        private String area;
        private String code;
        private String grade;
        private String name;
        private String salesman;
        /**
         * Paired with shopkeeperName, but the class does not require either to be present when the
         * other is.
         */
        private String shopkeeperContact;
        private String shopkeeperName;
        /**
         * Kept as a String, so its format is whatever was set, and comparing two signing dates
         * needs parsing first.
         */
        private String signingDate;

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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSalesman() {
            return salesman;
        }

        public void setSalesman(String salesman) {
            this.salesman = salesman;
        }

        public String getShopkeeperContact() {
            return shopkeeperContact;
        }

        public void setShopkeeperContact(String shopkeeperContact) {
            this.shopkeeperContact = shopkeeperContact;
        }

        public String getShopkeeperName() {
            return shopkeeperName;
        }

        public void setShopkeeperName(String shopkeeperName) {
            this.shopkeeperName = shopkeeperName;
        }

        public String getSigningDate() {
            return signingDate;
        }

        public void setSigningDate(String signingDate) {
            this.signingDate = signingDate;
        }
    }
}
