/*
 * Holds a count and a list of income rows, each identifying a partner by storageId and
 * copartnerGroupId with name, headUrl, time text, enterprise type, totals as doubles and a list of
 * rate strings. It stores values only and derives no totals or rates.
 */
package com.torsanix.model.partner_entity;

import java.util.List;

/**
 * 按合伙人/门店统计的销售收益
 */
public class SaleIncomeByCoparterBean {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String storageId;
        /**
         * Separate from storageId; both are plain Strings and either may be null until set.
         */
        private String copartnerGroupId;
        private String name;
        private String headUrl;
        private String createTimeStr;
        /**
         * Compare as a String, e.g. "1".equals(enterpriseType), since == on Strings checks
         * identity rather than content.
         */
        private String enterpriseType; // "1" 大企业
        /**
         * Doubles here, while RecommendIncomeBean keeps item amounts as Strings.
         */
        private double totalIncome;
        private double totalAmount;
        /**
         * Rates kept as a list of Strings; nothing here parses them or links them to totalIncome
         * or totalAmount.
         */
        private List<String> rate;

        public String getStorageId() {
            return storageId;
        }

        public void setStorageId(String storageId) {
            this.storageId = storageId;
        }

        public String getCopartnerGroupId() {
            return copartnerGroupId;
        }

        public void setCopartnerGroupId(String copartnerGroupId) {
            this.copartnerGroupId = copartnerGroupId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public String getEnterpriseType() {
            return enterpriseType;
        }

        public void setEnterpriseType(String enterpriseType) {
            this.enterpriseType = enterpriseType;
        }

        public double getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(double totalIncome) {
            this.totalIncome = totalIncome;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public List<String> getRate() {
            return rate;
        }

        public void setRate(List<String> rate) {
            this.rate = rate;
        }
    }
}
