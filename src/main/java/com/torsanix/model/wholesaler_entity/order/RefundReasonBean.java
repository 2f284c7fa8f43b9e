/*
 * Records the reasons chosen for cancelling an order as six separate String fields: five fixed
 * choices and one free-text reason. The class has get/set pairs only.
 */
package com.torsanix.model.wholesaler_entity.order;

/**
 * 取消订单的原因，未选中的项为空串
 */
public class RefundReasonBean {
    /**
     * A field that was never set stays null rather than empty, so a reader that only checks for an
     * empty string would not treat it as unchosen.
     */
    private String reason1;
    private String reason2;
    private String reason3;
    private String reason4;
    private String reason5;
    private String reason6; // 其他原因（手填）

    public String getReason1() {
        return reason1;
    }

    public void setReason1(String reason1) {
        this.reason1 = reason1;
    }

    public String getReason2() {
        return reason2;
    }

    public void setReason2(String reason2) {
        this.reason2 = reason2;
    }

    public String getReason3() {
        return reason3;
    }

    public void setReason3(String reason3) {
        this.reason3 = reason3;
    }

    public String getReason4() {
        return reason4;
    }

    public void setReason4(String reason4) {
        this.reason4 = reason4;
    }

    public String getReason5() {
        return reason5;
    }

    public void setReason5(String reason5) {
        this.reason5 = reason5;
    }

    public String getReason6() {
        return reason6;
    }

    public void setReason6(String reason6) {
        this.reason6 = reason6;
    }
}
