/*
 * Holds one year and that year's monthly trade amounts; every value is stored as given and nothing
 * is totalled.
 */
package com.torsanix.model.partner_entity;

import java.util.List;

/**
 * 按年统计的月成交额
 */
public class PartnerDealByMonthBean {
    private int year;
    /**
     * Null until setMonths runs.
     */
    private List<MonthsBean> months;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public List<MonthsBean> getMonths() {
        return months;
    }

    public void setMonths(List<MonthsBean> months) {
        this.months = months;
    }

    public static class MonthsBean {
        private int year;
        /**
         * No range check; any int is stored.
         */
        private int month;
        /**
         * Text here, whereas DealRoyaltiesIncomeBean.MonthsBean keeps the same-named field as a
         * double, so the two month types are not interchangeable.
         */
        private String totalAmount;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
