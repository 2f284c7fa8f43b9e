/*
 * Describes one bank card of the account: bank code, icon and name, card name, card number, card
 * type, an id and an int type. Each field is set through its own setter, with no checks.
 */
package com.torsanix.model.user_entity;

/**
 * A bank card of the account.
 */
public class BankCardBean {
    private String bankCode;
    private String bankIcon;
    private String bankName;
    private String cardName;
    /**
     * Stored as a String, so leading zeros and every digit are kept exactly as given.
     */
    private String cardNum;
    private String cardType;
    private String id;
    /**
     * type is an int and cardType is a String. They are separate fields, and setting one never
     * updates the other.
     */
    private int type;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
