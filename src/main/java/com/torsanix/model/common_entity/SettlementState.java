/*
 * Enum of three settlement stages, each carrying a Chinese display label that getContent returns.
 */
package com.torsanix.model.common_entity;

public enum SettlementState {
    WAIT_SETTLEMENT("待结算"),
    NG_SETTLEMENT("结算中"),
    HAS_SETTLEMENT("已结算");
    private String content;

    private SettlementState(String content) {
        this.content=content;
    }

    public String getContent() {
        return content;
    }
}
