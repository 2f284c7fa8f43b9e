/*
 * Paged settlement income result. It extends BaseEntity and adds an int code and a DataBean
 * holding a total count and a list of ListBean rows. code and each row's orderState have ordinary
 * setters and stay 0 until a caller sets them.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 结算收益明细分页；code 为页面状态，由 presenter 设置
 */
public class DetailedSettlementIncomeBean extends BaseEntity {
    /**
     * A private int that reads 0 when unset.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * total counts all matching rows while list holds one page of them, so loading can stop once
     * the rows gathered reach total; for example, total 45 with 20 rows per page takes three
     * pages: 20, 20 and then 5.
     */
    public static class DataBean {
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
            private String orderNo;
            /**
             * Being a primitive int, every row reads 0 unless a caller sets another value on it
             * after loading.
             */
            private int orderState; // 0 待结算，1 已结算，按查询条件由 presenter 设置
            private String buyer;
            /**
             * createTime and settlementTime are kept as text and are not parsed here.
             */
            private String createTime;
            private String settlementTime;
            /**
             * payPrice and income read 0.0 when unset, and sums over many double values can pick
             * up binary rounding, so round or format them before showing them.
             */
            private double payPrice;
            private double income;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getOrderState() {
                return orderState;
            }

            public void setOrderState(int orderState) {
                this.orderState = orderState;
            }

            public String getBuyer() {
                return buyer;
            }

            public void setBuyer(String buyer) {
                this.buyer = buyer;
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

            public double getPayPrice() {
                return payPrice;
            }

            public void setPayPrice(double payPrice) {
                this.payPrice = payPrice;
            }

            public double getIncome() {
                return income;
            }

            public void setIncome(double income) {
                this.income = income;
            }
        }
    }
}
