/*
 * Extends BaseEntity and adds one data object holding the current period's red packet amount as a
 * String. It also holds a list of RedPacketDetailRankListEntity.RedPacketDetailBean period groups,
 * reusing that Serializable type instead of defining a new one.
 */
package com.torsanix.model.red_packet;

import com.torsanix.model.basic_entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 红包仓库红包列表
 */
public class WarehouseRedPacketListEntity extends BaseEntity implements Serializable {

    /**
     * The outer class is Serializable and so is this nested data class, so an instance
     * whose data is set can be serialized.
     */
    private WrarehouseRedPacketData data;

    public WrarehouseRedPacketData getData() {
        return data;
    }

    public void setData(WrarehouseRedPacketData data) {
        this.data = data;
    }

    /**
     * Serializing this object also walks periodsList and each group's RedPacketDetail lists, so
     * every list object it reaches must be serializable for the write to succeed.
     */
    public static class WrarehouseRedPacketData implements Serializable {

        private String currentPeriodRedPacketAmount;
        private List<RedPacketDetailRankListEntity.RedPacketDetailBean> periodsList;

        public String getCurrentPeriodRedPacketAmount() {
            return currentPeriodRedPacketAmount;
        }

        public void setCurrentPeriodRedPacketAmount(String currentPeriodRedPacketAmount) {
            this.currentPeriodRedPacketAmount = currentPeriodRedPacketAmount;
        }

        public List<RedPacketDetailRankListEntity.RedPacketDetailBean> getPeriodsList() {
            return periodsList;
        }

        public void setPeriodsList(List<RedPacketDetailRankListEntity.RedPacketDetailBean> periodsList) {
            this.periodsList = periodsList;
        }
    }
}
