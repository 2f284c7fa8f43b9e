/*
 * A pending-settlement reward row with public fields and item type TYPE_REWARD (1). Because its
 * type differs from WaitSettlementOrderBean's 0, both kinds can share one multi-type list.
 */
package com.torsanix.model.wholesaler_entity.home_entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torsanix.model.common_entity.EnumSBean;

import java.io.Serializable;

public class WaitSettlementRewardBean implements MultiItemEntity, Serializable {
    public String amount;
    public String requestTime;
    public String timeBetween;
    public EnumSBean settlementStatus;

    public static final int TYPE_REWARD = 1;

    @Override
    public int getItemType() {
        return TYPE_REWARD;
    }
}
