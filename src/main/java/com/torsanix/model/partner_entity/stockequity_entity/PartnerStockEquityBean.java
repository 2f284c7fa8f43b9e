/*
 * Models one page of stock-equity point detail records as a reply extending BaseEntity. The outer
 * bean holds a DataBean, which carries a total count and a list of ListBean rows. Each row
 * describes one order with its store, creation time, amounts, order state and settlement state.
 * The classes only carry values and compute, validate or convert nothing, so amounts and times
 * arrive and leave as strings.
 */
package com.torsanix.model.partner_entity.stockequity_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.common_entity.EnumBean;

import java.util.List;

/**
 * 股权积分明细分页
 */
public class PartnerStockEquityBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page payload. total and list are independent fields, so nothing here keeps total equal to
     * the list size.
     */
    public static class DataBean {
        /**
         * An int that reads 0 when never set, which cannot be told apart from a real total of
         * zero.
         */
        private int total;
        /**
         * Null until set, so callers should allow for null as well as an empty list.
         */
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
            private String orderNo;
            private int orderStatus;
            /**
             * Settlement state is kept twice, as a raw int here and as an EnumBean in
             * settleStatusStr. The two are set separately and nothing here keeps them in step.
             */
            private int settleStatus;
            private EnumBean settleStatusStr;
            private String storageName;
            private String createTime;
            /**
             * Both amounts are strings, so any arithmetic or sorting on them needs parsing by the
             * caller.
             */
            private String totalAmount;
            private String totalIncome;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public int getSettleStatus() {
                return settleStatus;
            }

            public void setSettleStatus(int settleStatus) {
                this.settleStatus = settleStatus;
            }

            public EnumBean getSettleStatusStr() {
                return settleStatusStr;
            }

            public void setSettleStatusStr(EnumBean settleStatusStr) {
                this.settleStatusStr = settleStatusStr;
            }

            public String getStorageName() {
                return storageName;
            }

            public void setStorageName(String storageName) {
                this.storageName = storageName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(String totalAmount) {
                this.totalAmount = totalAmount;
            }

            public String getTotalIncome() {
                return totalIncome;
            }

            public void setTotalIncome(String totalIncome) {
                this.totalIncome = totalIncome;
            }
        }
    }
}
