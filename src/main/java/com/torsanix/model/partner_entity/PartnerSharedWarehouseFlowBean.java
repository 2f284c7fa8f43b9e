/*
 * Holds one page of flow rows: data.total and data.list give a count and the rows, and each
 * ListBean records an order with raw int statuses, EnumBean forms of settle status and enterprise
 * type, storage and parent names, a time and two amounts as text. Each row also has its own isurl
 * String, stored like any other field. code is an independent int, and the bean derives nothing.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.common_entity.EnumBean;

import java.util.List;

/**
 * 共享仓/合伙人流水分页；code 为页面状态，isurl 由 presenter 填入请求的地址
 */
public class PartnerSharedWarehouseFlowBean extends BaseEntity {
    /**
     * 0 until setCode runs and never changed by setData.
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
            /**
             * Set row by row; a page with 10 rows needs 10 setIsurl calls to give each row a
             * value, since nothing copies it from the page.
             */
            private String isurl;
            private String orderNo;
            /**
             * Raw int with no labelled meaning in this class; the row's settle status has an
             * EnumBean form, but order status does not.
             */
            private int orderStatus;
            private int settleStatus;
            /**
             * Sits next to the int settleStatus; nothing here keeps the two in step, so a caller
             * should read one source consistently.
             */
            private EnumBean settleStatusStr;
            /**
             * Kept as an EnumBean, while SaleIncomeByCoparterBean.ListBean keeps enterpriseType as
             * a plain String.
             */
            private EnumBean enterpriseTypeStr; // 1 大企业
            private String storageName;
            /**
             * Null until setParentName runs.
             */
            private String parentName;
            private String createTime;
            /**
             * Amounts as Strings, e.g. "88.00"; sorting or adding them requires parsing, and a
             * non-numeric value would fail there rather than here.
             */
            private String totalAmount;
            private String totalIncome;

            public String getIsurl() {
                return isurl;
            }

            public void setIsurl(String isurl) {
                this.isurl = isurl;
            }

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

            public EnumBean getEnterpriseTypeStr() {
                return enterpriseTypeStr;
            }

            public void setEnterpriseTypeStr(EnumBean enterpriseTypeStr) {
                this.enterpriseTypeStr = enterpriseTypeStr;
            }

            public String getStorageName() {
                return storageName;
            }

            public void setStorageName(String storageName) {
                this.storageName = storageName;
            }

            public String getParentName() {
                return parentName;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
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
