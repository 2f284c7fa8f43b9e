/*
 * Gathers the inputs for placing a platform service fee order: the fee, the ids of the orders it
 * pays for, whether an invoice is wanted, and the invoice details. Nothing here checks that the
 * invoice fields are filled in when isInvoice is true, or that serviceFee matches the listed
 * orders.
 */
package com.torsanix.model.wholesaler_entity.platform_service;

import java.util.List;

/**
 * 平台服务费下单参数
 */
public class PlaceServiceOrderParamBean {
    private double serviceFee;
    /**
     * The setter keeps the caller's list reference, so later changes made to that list show up
     * here too.
     */
    private List<String> waitPayOrderIds;
    private boolean isInvoice;
    private String invoiceType;
    private String invoiceTitle;
    private String taxpayerCode;
    private String phone;
    private String email;

    public double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public List<String> getWaitPayOrderIds() {
        return waitPayOrderIds;
    }

    public void setWaitPayOrderIds(List<String> waitPayOrderIds) {
        this.waitPayOrderIds = waitPayOrderIds;
    }

    /**
     * The accessor names isIsInvoice and setIsInvoice come from the field name isInvoice; renaming
     * them changes the bean property name that reflection-based tools see.
     */
    public boolean isIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(boolean isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getTaxpayerCode() {
        return taxpayerCode;
    }

    public void setTaxpayerCode(String taxpayerCode) {
        this.taxpayerCode = taxpayerCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
