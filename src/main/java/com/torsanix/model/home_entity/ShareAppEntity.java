/*
 * Response wrapper whose data is an AgentBean.AgentInfo.Share, held and returned as-is by its
 * accessors.
 */
package com.torsanix.model.home_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class ShareAppEntity extends BaseEntity{
    AgentBean.AgentInfo.Share data;

    public AgentBean.AgentInfo.Share getData() {
        return data;
    }

    public void setData(AgentBean.AgentInfo.Share data) {
        this.data = data;
    }
}
