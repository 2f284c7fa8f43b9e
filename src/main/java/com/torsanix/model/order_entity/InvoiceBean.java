/*
 * Collects a buyer's invoice choices for an order: whether an invoice is required, unit and
 * category codes, and the title, taxpayer number, address, phone and email, plus an isCommit flag.
 * It implements Serializable so the whole bean can be written through Java serialization. Every
 * member is a plain accessor with no validation.
 */
package com.torsanix.model.order_entity;

import java.io.Serializable;

public class InvoiceBean implements Serializable {

    boolean invoiceRequired;        //是否需要开发票
    /**
     * Unit and category start with the string defaults shown rather than null, so a bean read
     * before any setter call still returns a value for them.
     */
    String invoiceUnit = "0";                  //开发类型：个人 企业
    String invoiceCategory = "1";
    /**
     * invoiceTitle : 发票抬头
     * invoiceTaxPayerNumber : 营业执照注册号
     * invoiceAddress : 发票地址
     * invoiceContactPhone : 发票联系电话
     */

    String invoiceEmail;
    String invoiceTitle;
    String invoiceTaxPayerNumber;
    String invoiceAddress;
    String invoiceContactPhone;
    /**
     * Its accessors are named isCommit and setCommit, so the bean property is commit rather than
     * isCommit.
     */
    boolean isCommit;           //是否发票抬头选择企业

    public String getInvoiceTaxPayerNumber() {
        return invoiceTaxPayerNumber;
    }

    public void setInvoiceTaxPayerNumber(String invoiceTaxPayerNumber) {
        this.invoiceTaxPayerNumber = invoiceTaxPayerNumber;
    }

    public String getInvoiceEmail() {
        return invoiceEmail;
    }

    public void setInvoiceEmail(String invoiceEmail) {
        this.invoiceEmail = invoiceEmail;
    }

    public String getInvoiceCategory() {
        return invoiceCategory;
    }

    public void setInvoiceCategory(String invoiceCategory) {
        this.invoiceCategory = invoiceCategory;
    }

    public boolean isCommit() {
        return isCommit;
    }

    public void setCommit(boolean commit) {
        isCommit = commit;
    }

    public boolean isInvoiceRequired() {
        return invoiceRequired;
    }

    public void setInvoiceRequired(boolean invoiceRequired) {
        this.invoiceRequired = invoiceRequired;
    }

    public String getInvoiceUnit() {
        return invoiceUnit;
    }

    public void setInvoiceUnit(String invoiceUnit) {
        this.invoiceUnit = invoiceUnit;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    public String getInvoiceContactPhone() {
        return invoiceContactPhone;
    }

    public void setInvoiceContactPhone(String invoiceContactPhone) {
        this.invoiceContactPhone = invoiceContactPhone;
    }
}
