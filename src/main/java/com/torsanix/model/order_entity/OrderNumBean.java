/*
 * Wraps per-state order counts under data. The nested OrderNumData holds four int counters, each
 * read and written through its own accessors.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class OrderNumBean extends BaseEntity {
    /**
     * data is null until set, so callers must check it before reading any counts.
     */
    OrderNumData data;

    public OrderNumData getData() {
        return data;
    }

    public void setData(OrderNumData data) {
        this.data = data;
    }

    public static class OrderNumData {
        /**
         * Counters start at 0 and are never checked, so a negative value is stored as given.
         */
        private int waitPay;
        private int waitDelivery;
        private int waitTake;
        private int waitEval;

        public int getWaitDelivery() {
            return waitDelivery;
        }

        public void setWaitDelivery(int waitDelivery) {
            this.waitDelivery = waitDelivery;
        }

        public int getWaitEval() {
            return waitEval;
        }

        public void setWaitEval(int waitEval) {
            this.waitEval = waitEval;
        }

        public int getWaitPay() {
            return waitPay;
        }

        public void setWaitPay(int waitPay) {
            this.waitPay = waitPay;
        }

        public int getWaitTake() {
            return waitTake;
        }

        public void setWaitTake(int waitTake) {
            this.waitTake = waitTake;
        }
    }
}
