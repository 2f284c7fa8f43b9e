/*
 * Holds a count and a list of rows, each with a name, headUrl, preformatted time text and a nested
 * list of ItemsBean amounts with notes and an income flag. It does not extend BaseEntity, so it
 * has only the fields declared here.
 */
package com.torsanix.model.partner_entity;

import java.util.List;

/**
 * 推荐收益列表
 */
public class RecommendIncomeBean {
    /**
     * Stored separately from list; setting one does not update the other, so list.size() and total
     * can differ.
     */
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
        private String headUrl;
        /**
         * Kept as display text; nothing here parses or formats it.
         */
        private String createTimeStr;
        private List<ItemsBean> items;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            private boolean isIncome;
            /**
             * Text here, e.g. "20.00", where DealAwaedIncomeBean's item amount is a double.
             */
            private String amount;
            private String note;

            /**
             * Named isIsIncome, so callers must use that exact getter.
             */
            public boolean isIsIncome() {
                return isIncome;
            }

            public void setIsIncome(boolean isIncome) {
                this.isIncome = isIncome;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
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
