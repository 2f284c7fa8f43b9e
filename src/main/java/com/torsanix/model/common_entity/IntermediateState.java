/*
 * Lists three intermediate states, each carrying a fixed display label returned by getContent; the
 * constructor sets the label once and nothing changes it afterwards.
 */
package com.torsanix.model.common_entity;

/**
 * 售后系统订单的中间状态：结算中、驳回、驳回且已处理
 */
public enum IntermediateState {
    /**
     * 已提交申请
     */
    TYPE_ING_SETTLEMENT("结算中"),
    /**
     * 已驳回
     */
    TYPE_REJECT("驳回"),
    /**
     * 已驳回且已处理
     */
    TYPE_REJECT_HANDLER("驳回已处理");

    IntermediateState(String content) {
        this.content = content;
    }


    private String content;


    public String getContent() {
        return content;
    }
}
