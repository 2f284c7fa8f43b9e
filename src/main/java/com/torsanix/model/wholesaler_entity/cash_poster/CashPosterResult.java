/*
 * Carries a single integer status for a withdrawal request, and it reads 0 when unset.
 */
package com.torsanix.model.wholesaler_entity.cash_poster;

/**
 * 提现申请结果
 */
public class CashPosterResult {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
