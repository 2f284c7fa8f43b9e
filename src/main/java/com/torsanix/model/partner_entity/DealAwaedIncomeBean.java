/*
 * Holds one page of award records: data.total is a count, data.list the rows on this page, and
 * each ListBean nests a list of ItemsBean amounts with notes. code is a plain int with no link to
 * data, so setting one never changes the other.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 交易奖励明细分页；code 为页面状态（1刷新 2无内容 3加载失败 4上拉加载 5没有更多 6加载更多失败），由 presenter 设置
 */
public class DealAwaedIncomeBean extends BaseEntity {
    /**
     * Defaults to 0 before setCode runs; none of the listed states is 0, so an unset bean can be
     * told apart from any real state.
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
            private String name;
            private String createTime;
            private double totalTransaction; // 交易额
            /**
             * Held as a double, as is totalTransaction; nothing here checks that it matches the
             * sum of the items' amounts.
             */
            private double totolCommission; // 奖励
            /**
             * Per-row breakdown; null until setItems runs.
             */
            private List<ItemsBean> items;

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

            public double getTotalTransaction() {
                return totalTransaction;
            }

            public void setTotalTransaction(double totalTransaction) {
                this.totalTransaction = totalTransaction;
            }

            public double getTotolCommission() {
                return totolCommission;
            }

            public void setTotolCommission(double totolCommission) {
                this.totolCommission = totolCommission;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public static class ItemsBean {
                /**
                 * Read through isIsIncome and written through setIsIncome, so code using the
                 * getter must call that exact name.
                 */
                private boolean isIncome; // 是否已获得
                /**
                 * Stored as a double here, while RecommendIncomeBean.ItemsBean keeps its amount as
                 * a String, so the two item types cannot share display code without conversion.
                 */
                private double amount;
                private String note;

                public boolean isIsIncome() {
                    return isIncome;
                }

                public void setIsIncome(boolean isIncome) {
                    this.isIncome = isIncome;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public String getNote() {
                    return note;
                }

                public void setNote(String note) {
                    this.note = note;
                }
            }
        }
    }
}
