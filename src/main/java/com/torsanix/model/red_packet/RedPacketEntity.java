/*
 * Extends BaseEntity with one DataBean that holds two money amounts as doubles and the packet
 * types as an int array.
 */
package com.torsanix.model.red_packet;

import com.torsanix.model.basic_entity.BaseEntity;

public class RedPacketEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private double nextLevelMoney;
        /**
         * The setter stores the array and the getter returns that same array, so changes made
         * through the returned array show in this bean; it is null until set.
         */
        private int[] packetType;
        private double totalCost;

        public int[] getPacketType() {
            return packetType;
        }

        public void setPacketType(int[] packetType) {
            this.packetType = packetType;
        }

        public double getTotalCost() {
            return totalCost;
        }

        public void setTotalCost(double totalCost) {
            this.totalCost = totalCost;
        }

        public double getNextLevelMoney() {
            return nextLevelMoney;
        }

        public void setNextLevelMoney(double nextLevelMoney) {
            this.nextLevelMoney = nextLevelMoney;
        }
    }
}
