/*
 * Holds one page of order rows: data.total and data.list give a count and the rows, and each
 * ListBean carries an order number, two int status codes, a storage name, a creation time and two
 * double amounts. The status codes stay raw ints, so turning them into labels is left to the
 * caller. code sits beside data as an independent int.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 拓展业务流水分页；code 为页面状态，由 presenter 设置
 */
public class PartnerDevelopingBusinessFlowBean extends BaseEntity {
    private int code;
    /**
     * Null until setData runs; code can be set while data stays null.
     */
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
            private String orderNo;
            /**
             * Plain int; any value outside the three listed ones is stored unchanged and needs a
             * fallback where it is shown.
             */
            private int orderStatus; // 0 正常，1 货不对版，2 取消
            /**
             * Only 0 has a listed meaning; other values pass through unchanged, unlike
             * PartnerSharedWarehouseFlowBean, which pairs its settleStatus with an EnumBean.
             */
            private int settleStatus; // 0 待结算
            private String storageName;
            private String createTime;
            /**
             * Doubles here, while the matching fields in PartnerSharedWarehouseFlowBean are
             * Strings.
             */
            private double totalAmount;
            private double totalIncome;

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

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public double getTotalIncome() {
                return totalIncome;
            }

            public void setTotalIncome(double totalIncome) {
                this.totalIncome = totalIncome;
            }
        }
    }
}
