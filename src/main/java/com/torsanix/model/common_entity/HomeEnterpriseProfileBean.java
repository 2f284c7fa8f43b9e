/*
 * Extends BaseEntity with one data field whose nested DataBean holds the company's name, location,
 * contacts and business details as plain strings. Readers go through getData() and then the
 * DataBean getters. data stays null until setData is called, and each DataBean field stays null
 * until its own setter runs.
 */
package com.torsanix.model.common_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the profile of the company behind a shop.
 */
public class HomeEnterpriseProfileBean extends BaseEntity {
    private DataBean data;

    /**
     * Returns the same DataBean object that was last set, not a copy, so changes made through it
     * show up in this reply.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, so any numeric content must be parsed by the caller.
     */
    public static class DataBean {
        /**
         * Province, city and area are separate name fields, and detailAddrss is kept apart from
         * them; nothing here joins them into one address.
         */
        private String area;
        private String businessModel;
        private String city;
        private String companyName;
        private String detailAddrss;
        private String leaderPhone;
        private String mainProducts;
        private String manager;
        private String province;
        /**
         * skuNum is a String even though it names a count, so a caller that needs a number must
         * parse it and handle null or non-numeric text.
         */
        private String skuNum;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getBusinessModel() {
            return businessModel;
        }

        public void setBusinessModel(String businessModel) {
            this.businessModel = businessModel;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getDetailAddrss() {
            return detailAddrss;
        }

        public void setDetailAddrss(String detailAddrss) {
            this.detailAddrss = detailAddrss;
        }

        public String getLeaderPhone() {
            return leaderPhone;
        }

        public void setLeaderPhone(String leaderPhone) {
            this.leaderPhone = leaderPhone;
        }

        public String getMainProducts() {
            return mainProducts;
        }

        public void setMainProducts(String mainProducts) {
            this.mainProducts = mainProducts;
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

        public String getSkuNum() {
            return skuNum;
        }

        public void setSkuNum(String skuNum) {
            this.skuNum = skuNum;
        }
    }
}
