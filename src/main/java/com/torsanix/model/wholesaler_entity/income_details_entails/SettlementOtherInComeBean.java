/*
 * Describes one other-income settlement entry. It extends IngAndHasOrderPaymentBean and adds its
 * own id, description, status, creation time, selection flag and an OtherSettlementState. state
 * starts as NORMAL and keeps that value until setState replaces it.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

import com.torsanix.model.common_entity.EnumSBean;
import com.torsanix.model.common_entity.OtherSettlementState;

/**
 * 其他收入（平台补贴、奖励等）结算单
 */
public class SettlementOtherInComeBean extends IngAndHasOrderPaymentBean {
    private String settleDetailId;
    private String incomeDesc;
    private EnumSBean settlementStatus;
    private String createTime;
    /**
     * A primitive boolean, so an instance starts unselected until setSelect(true) is called.
     */
    private boolean select; // 是否选中，仅界面状态
    /**
     * setState accepts null, which replaces the NORMAL default, so code that reads state would
     * then get null.
     */
    private OtherSettlementState state = OtherSettlementState.NORMAL; // 角色，服务商为 PARTNER

    public String getSettleDetailId() {
        return settleDetailId;
    }

    public void setSettleDetailId(String settleDetailId) {
        this.settleDetailId = settleDetailId;
    }

    public String getIncomeDesc() {
        return incomeDesc;
    }

    public void setIncomeDesc(String incomeDesc) {
        this.incomeDesc = incomeDesc;
    }

    public EnumSBean getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(EnumSBean settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public OtherSettlementState getState() {
        return state;
    }

    public void setState(OtherSettlementState state) {
        this.state = state;
    }
}
