/*
 * Bundles a picked bank as a BankItemContent and also as separate code and name strings, plus a
 * message, all set in one constructor call.
 */
package com.torsanix.model.serch_bank_entity;

/**
 * Event carrying the bank picked in the bank search.
 */
public class SearchBankBean {
    private String bankCode;
    private String bankName;
    private BankItemContent content;
    private String message;

    /**
     * Arguments come in the order message, content, bankCode, bankName. bankCode and bankName are
     * both Strings, so swapping them still compiles but stores each in the other's field.
     */
    public SearchBankBean(String message, BankItemContent content, String bankCode, String bankName) {
        this.message = message;
        this.content = content;
        this.bankCode = bankCode;
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public BankItemContent getContent() {
        return content;
    }

    public void setContent(BankItemContent content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
