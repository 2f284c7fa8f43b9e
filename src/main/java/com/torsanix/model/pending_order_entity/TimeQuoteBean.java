/*
 * Holds a quoteTime as a plain int together with a tips text, both behind unchecked getters and
 * setters; until they are set, quoteTime is 0 and tips is null.
 */
package com.torsanix.model.pending_order_entity;

public class TimeQuoteBean {
    private int quoteTime;

    public int getQuoteTime() {
        return quoteTime;
    }

    public void setQuoteTime(int quoteTime) {
        this.quoteTime = quoteTime;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    private String tips;
}
