/*
 * Wraps red-packet amounts under data. The nested RedPacketMoney keeps its three amounts as
 * Strings with accessors.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class OrderRedPacketBean extends BaseEntity {
    /**
     * Package-private and null until setData is called, so callers must check it before reading.
     */
    RedPacketMoney data;

    public RedPacketMoney getData() {
        return data;
    }

    public void setData(RedPacketMoney data) {
        this.data = data;
    }

    public static class RedPacketMoney {
        /**
         * The amounts are Strings, so any arithmetic needs parsing first, and each is null until
         * set. For example, adding receivedAward to orderAward means converting both to numbers.
         */
        private String receivedAward;
        private String orderAward;
        private String needMoney;

        public String getReceivedAward() {
            return receivedAward;
        }

        public void setReceivedAward(String receivedAward) {
            this.receivedAward = receivedAward;
        }

        public String getOrderAward() {
            return orderAward;
        }

        public void setOrderAward(String orderAward) {
            this.orderAward = orderAward;
        }

        public String getNeedMoney() {
            return needMoney;
        }

        public void setNeedMoney(String needMoney) {
            this.needMoney = needMoney;
        }
    }
}
