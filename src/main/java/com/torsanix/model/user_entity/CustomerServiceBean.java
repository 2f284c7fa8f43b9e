/*
 * Holds a mobile number, a stroageId and an int switch openZDCustomer, each stored and returned as
 * given.
 */
package com.torsanix.model.user_entity;

public class CustomerServiceBean {
    private String mobile;
    private String stroageId;
    /**
     * Any value other than the two listed is kept unchanged; an unset field reads 0.
     */
    private int openZDCustomer;//0 未开启 1开启

    public String getStroageId() {
        return stroageId;
    }

    public void setStroageId(String stroageId) {
        this.stroageId = stroageId;
    }

    public int getOpenZDCustomer() {
        return openZDCustomer;
    }

    public void setOpenZDCustomer(int openZDCustomer) {
        this.openZDCustomer = openZDCustomer;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
