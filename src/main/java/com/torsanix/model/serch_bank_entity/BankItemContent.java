/*
 * Holds one bank entry as id, logo, name and code strings. It implements ItemContent and is
 * Serializable, so a picked entry can travel as one object, as SearchBankBean does when it holds
 * one.
 */
package com.torsanix.model.serch_bank_entity;

import com.torsanix.model.basic_entity.ItemContent;

import java.io.Serializable;

/**
 * A bank or bank branch to pick.
 */
public class BankItemContent implements ItemContent, Serializable {
    private String bankId;
    private String bankLogo;
    private String bankName;
    /**
     * code is separate from bankId; setting one never changes the other.
     */
    private String code;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
