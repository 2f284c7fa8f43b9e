/*
 * Describes a paged amounts reply nested in three levels, with a count, one summary and a list of
 * rows under DataBeanX. Each amount and time is a String kept exactly as set, so sums and dates
 * must be parsed by the caller before any arithmetic or comparison. Nothing here derives the
 * summary totals from the rows or checks the count against the list.
 */
package com.torsanix.model.wholesaler_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 成交额/结算额明细：data.data 为汇总，data.list 为订单明细（分页）
 */
public class AmountDetailsBean extends BaseEntity {
    /**
     * Null until set, so getData().getList() throws NullPointerException if it is read before the
     * reply is filled in.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * total is stored apart from list: a list of 20 rows with total 45 is kept as given, and
         * the class never recomputes total from list.size().
         */
        private int total;
        private DataBean data;
        /**
         * Null when no rows were set, rather than an empty list, so callers should check before
         * iterating.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class DataBean {
            private String totalOrderAmount; // 累计成交额
            private String totalSettledAmount; // 累计结算额
            /**
             * createTime and currentDateTime are strings, so turning them into a date range needs
             * parsing in the caller.
             */
            private String createTime; // 开店时间，日期筛选的起点
            private String currentDateTime; // 服务器当前时间

            public String getTotalOrderAmount() {
                return totalOrderAmount;
            }

            public void setTotalOrderAmount(String totalOrderAmount) {
                this.totalOrderAmount = totalOrderAmount;
            }

            public String getTotalSettledAmount() {
                return totalSettledAmount;
            }

            public void setTotalSettledAmount(String totalSettledAmount) {
                this.totalSettledAmount = totalSettledAmount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCurrentDateTime() {
                return currentDateTime;
            }

            public void setCurrentDateTime(String currentDateTime) {
                this.currentDateTime = currentDateTime;
            }
        }

        public static class ListBean {
            private String orderNo;
            private String buyerName;
            /**
             * amount is a String, so "12.50" must be parsed before it can be added to other rows;
             * the class never sums the rows into totalOrderAmount or totalSettledAmount.
             */
            private String amount;
            private String createTime;
            private String settlementTime;
            /**
             * Free text, so matching on a settlement type means comparing strings exactly.
             */
            private String reason; // 结算类型

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getBuyerName() {
                return buyerName;
            }

            public void setBuyerName(String buyerName) {
                this.buyerName = buyerName;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getSettlementTime() {
                return settlementTime;
            }

            public void setSettlementTime(String settlementTime) {
                this.settlementTime = settlementTime;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }
        }
    }
}
