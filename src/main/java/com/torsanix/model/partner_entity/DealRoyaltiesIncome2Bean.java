/*
 * Holds one page of commission rows: data.total and data.list carry a count and the rows, and each
 * ListBean ties a storageId and name to a creation time, order amount and commission, all as
 * Strings. code is an independent int beside data; the bean only stores values and derives none.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 按买家统计的交易提成分页；code 为页面状态，由 presenter 设置
 */
public class DealRoyaltiesIncome2Bean extends BaseEntity {
    /**
     * 0 until setCode runs; nothing in this class changes it when data is replaced.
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
             * The only id field in a row, so rows can be matched by it rather than by name.
             */
            private String storageId;
            private String name;
            private String createTime;
            /**
             * Both this and totalIncome are Strings, e.g. "100.00" and "5.00", so sorting or
             * summing rows needs parsing first.
             */
            private String totalAmount; // 订单金额
            private String totalIncome; // 提成

            public String getStorageId() {
                return storageId;
            }

            public void setStorageId(String storageId) {
                this.storageId = storageId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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
