/*
 * A pending-settlement order row for a multi-type list, with public fields read and written
 * directly and a list of amount breakdown entries. It reports item type TYPE_ORDER (0), which
 * differs from WaitSettlementRewardBean's TYPE_REWARD (1), so one adapter list can hold both
 * kinds.
 */
package com.torsanix.model.wholesaler_entity.home_entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.common_entity.EnumSBean;

import java.util.List;

public class WaitSettlementOrderBean implements MultiItemEntity {
    public String amount;
    public String buyer;
    public String no;
    public String createTime;
    public String incomeType;
    public EnumSBean settlementStatus;
    public List<AmountDesc> amountDesc;
    public boolean isExpand = false;

    public static class AmountDesc {
        public double amount;
        public String description;
        public EnumSBean type;
        public EnumBean flowType;
    }

    public static final int TYPE_ORDER = 0;

    @Override
    public int getItemType() {
        return TYPE_ORDER;
    }
}
