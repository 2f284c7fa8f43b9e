/*
 * Query filter for the settlement detail list: order number, start and end time strings, and an
 * int settlement status.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

/**
 * 结算明细的查询条件
 */
public class DetaildeSettlementBean {
    private String orderNo;
    private String startTime;
    private String endTime;
    /**
     * Being a primitive int, an unset status reads 0, so leaving it alone still sends whatever 0
     * stands for rather than no status at all.
     */
    private int settlementStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(int settlementStatus) {
        this.settlementStatus = settlementStatus;
    }
}
