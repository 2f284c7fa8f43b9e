/*
 * Plain holder of four account values with accessors only; nothing here saves, loads, checks or
 * clears them.
 */
package com.torsanix.model.bulk_purchase;

/**
 * Locally kept purchase account of the signed-in user.
 */
public class UserPurchaseEntity {
    private String bindEnterpriseId;
    /**
     * Held as an int, so it reads 0 until set rather than null like the three string fields.
     */
    private int industryId;
    private String phone;
    /**
     * Returned exactly as set; the class never clears it, so an old value stays until setSessionId
     * is called again.
     */
    private String sessionId;

    public String getBindEnterpriseId() {
        return bindEnterpriseId;
    }

    public void setBindEnterpriseId(String bindEnterpriseId) {
        this.bindEnterpriseId = bindEnterpriseId;
    }

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
