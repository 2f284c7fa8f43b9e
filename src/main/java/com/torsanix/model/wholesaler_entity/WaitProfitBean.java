/*
 * Groups the nested types for pending earnings. DataBean carries a total amount and an order
 * count, and ListBean carries one year-month label with its list of ItemsBean entries. The outer
 * class declares no fields of its own, so callers work with the nested types directly.
 */
package com.torsanix.model.wholesaler_entity;

import com.torsanix.model.common_entity.EnumSBean;

import java.util.List;

/**
 * 服务商待结算收益：data 为汇总（分页结果中的 data 字符串），list 为按年月分组的明细
 */
public class WaitProfitBean {
    /**
     * These are summary totals, and the primitive fields read 0.0 and 0 until they are set.
     */
    public static class DataBean {
        private double totalOrderAmount;
        private int totalOrderNum;

        public double getTotalOrderAmount() {
            return totalOrderAmount;
        }

        public void setTotalOrderAmount(double totalOrderAmount) {
            this.totalOrderAmount = totalOrderAmount;
        }

        public int getTotalOrderNum() {
            return totalOrderNum;
        }

        public void setTotalOrderNum(int totalOrderNum) {
            this.totalOrderNum = totalOrderNum;
        }
    }

    /**
     * One month group. items is null until it is set, so check for null before iterating.
     */
    public static class ListBean {
        private String yearMonth;
        private List<ItemsBean> items;

        public String getYearMonth() {
            return yearMonth;
        }

        public void setYearMonth(String yearMonth) {
            this.yearMonth = yearMonth;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One earnings line inside a month: an income-type enum bean, an amount and an integer
         * business category.
         */
        public static class ItemsBean {
            private EnumSBean incomeType;
            private double amount;
            /**
             * Being a primitive int, an unset value reads 0, the same as the first listed category
             * code, so a missing value cannot be told apart from that category.
             */
            private int settementIncomeType; // 0 合伙人业务，1 批发商业务，2 按门店销售，3 加盟仓

            public EnumSBean getIncomeType() {
                return incomeType;
            }

            public void setIncomeType(EnumSBean incomeType) {
                this.incomeType = incomeType;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public int getSettementIncomeType() {
                return settementIncomeType;
            }

            public void setSettementIncomeType(int settementIncomeType) {
                this.settementIncomeType = settementIncomeType;
            }
        }
    }
}
