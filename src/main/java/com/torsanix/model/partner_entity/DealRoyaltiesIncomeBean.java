/*
 * Holds commission totals per year: data is a list of DataBean, one per year entry, each with a
 * year total as text and a list of MonthsBean with numeric monthly amounts. Unlike the paged beans
 * beside it, data is a list itself and there is no code or count.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 按年月统计的交易提成
 */
public class DealRoyaltiesIncomeBean extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int year;
        /**
         * A String, while each month's totalAmount is a double; the class does not compute this
         * value from months, so both come as given.
         */
        private String totalAmountByYear;
        private List<MonthsBean> months;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public String getTotalAmountByYear() {
            return totalAmountByYear;
        }

        public void setTotalAmountByYear(String totalAmountByYear) {
            this.totalAmountByYear = totalAmountByYear;
        }

        public List<MonthsBean> getMonths() {
            return months;
        }

        public void setMonths(List<MonthsBean> months) {
            this.months = months;
        }

        public static class MonthsBean {
            /**
             * Each month repeats year, which nothing here checks against the enclosing DataBean
             * year.
             */
            private int year;
            private int month;
            private double totalAmount;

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

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }
        }
    }
}
