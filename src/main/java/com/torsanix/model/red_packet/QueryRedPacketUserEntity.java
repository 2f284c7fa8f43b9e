/*
 * Extends BaseEntity with a data bean holding a single String tip; both data and the tip stay null
 * until their setters run.
 */
package com.torsanix.model.red_packet;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * 未领红包提示
 */
public class QueryRedPacketUserEntity extends BaseEntity {

    QueryRedPacketUserBean data;

    public QueryRedPacketUserBean getData() {
        return data;
    }

    public void setData(QueryRedPacketUserBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer entity.
     */
    public static class QueryRedPacketUserBean {

        String unopenRedPacketTip; //未开红包提示

        public String getUnopenRedPacketTip() {
            return unopenRedPacketTip;
        }

        public void setUnopenRedPacketTip(String unopenRedPacketTip) {
            this.unopenRedPacketTip = unopenRedPacketTip;
        }
    }
}
