/*
 * Carries one response payload: the outer bean inherits whatever BaseEntity defines and adds a
 * single nested DataBean, whose eight fields are all plain strings with getters and setters and no
 * logic, so a parser fills it and callers read it back unchanged.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the order that a cancel request refers to.
 */
public class OrderDetail2Bean extends BaseEntity {
    /**
     * Stays null until setData is called, so readers must check it before calling
     * getData().getNo() or any other DataBean getter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every value here, including payPrice and cancelApplyTime, is kept as text; nothing parses or
     * checks it, so callers needing a number or a time must convert it themselves and handle null
     * or malformed text.
     */
    public static class DataBean {
        private String buyerStorageName;
        private String buyerStorageNo;
        private String cancelApplyTime;
        private String cancelReason;
        private String no;
        private String payPrice;
        private String payStatusDes;
        private String remark;

        public String getBuyerStorageName() {
            return buyerStorageName;
        }

        public void setBuyerStorageName(String buyerStorageName) {
            this.buyerStorageName = buyerStorageName;
        }

        public String getBuyerStorageNo() {
            return buyerStorageNo;
        }

        public void setBuyerStorageNo(String buyerStorageNo) {
            this.buyerStorageNo = buyerStorageNo;
        }

        public String getCancelApplyTime() {
            return cancelApplyTime;
        }

        public void setCancelApplyTime(String cancelApplyTime) {
            this.cancelApplyTime = cancelApplyTime;
        }

        public String getCancelReason() {
            return cancelReason;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }

        public String getPayStatusDes() {
            return payStatusDes;
        }

        public void setPayStatusDes(String payStatusDes) {
            this.payStatusDes = payStatusDes;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
