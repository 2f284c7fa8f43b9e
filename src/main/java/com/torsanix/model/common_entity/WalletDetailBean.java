/*
 * Extends BaseEntity with a list of WalletDetail records. Each record holds a numeric amount, a
 * number, a date, a type, a sign marker and a list of DetailsBean lines, each line giving a name
 * and an amount. A boolean expand flag sits next to the money fields and defaults to false.
 */
package com.torsanix.model.common_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * Reply holding the records of the withdrawable balance.
 */
public class WalletDetailBean extends BaseEntity {
    private List<WalletDetail> data;

    public List<WalletDetail> getData() {
        return data;
    }

    public void setData(List<WalletDetail> data) {
        this.data = data;
    }

    public static class WalletDetail {
        private double amount;
        /**
         * Breakdown lines of this record. The list is null until setDetails runs, and getDetails
         * returns that same list.
         */
        private List<WalletDetail.DetailsBean> details;
        /**
         * Starts false and changes only through setExpand.
         */
        private boolean expand;
        /**
         * The sign marker is a String rather than a boolean, so callers must compare its text. It
         * is stored apart from amount.
         */
        private String isNegative;
        private String no;
        private String recordDate;
        private String recordType;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public List<WalletDetail.DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<WalletDetail.DetailsBean> details) {
            this.details = details;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        public String getIsNegative() {
            return isNegative;
        }

        public void setIsNegative(String isNegative) {
            this.isNegative = isNegative;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getRecordDate() {
            return recordDate;
        }

        public void setRecordDate(String recordDate) {
            this.recordDate = recordDate;
        }

        public String getRecordType() {
            return recordType;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }

        public static class DetailsBean {
            /**
             * A line's amount is text while the record's amount is a double, so adding the lines
             * up means parsing each one first.
             */
            private String amount;
            private String name;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
