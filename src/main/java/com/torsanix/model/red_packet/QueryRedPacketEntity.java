/*
 * Extends BaseEntity with one QueryRedPacketBean as data. The bean keeps money, packet count, time
 * and tip all as Strings, so any numeric or date use needs parsing by the caller.
 */
package com.torsanix.model.red_packet;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * 查询红包发放期数
 */
public class QueryRedPacketEntity extends BaseEntity {

    QueryRedPacketBean data;

    public QueryRedPacketBean getData() {
        return data;
    }

    public void setData(QueryRedPacketBean data) {
        this.data = data;
    }

    /**
     * Static nested bean with package-private fields and public accessors; nothing here validates
     * or converts the values, and each stays null until set.
     */
    public static class QueryRedPacketBean {

        String money;
        String redPacketCount;
        String time;
        String tip;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRedPacketCount() {
            return redPacketCount;
        }

        public void setRedPacketCount(String redPacketCount) {
            this.redPacketCount = redPacketCount;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }
}
