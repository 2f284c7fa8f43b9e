/*
 * Plain bean for one withdrawal bank card: id, bank name, code and icon, card name, card number
 * and a type string, with no logic.
 */
package com.torsanix.model.wholesaler_entity.cash_poster;

/**
 * 提现银行卡
 */
public class CardInfo {
    private String id;
    private String bankName;
    /**
     * bankCode is a String, so the sentinel check must use equals; the form "-1".equals(bankCode)
     * also handles a null code without throwing.
     */
    private String bankCode; // "-1" 表示“添加银行卡”入口
    private String bankIcon;
    private String cardName;
    /**
     * The card number is kept as text, so leading zeros and its length stay intact.
     */
    private String cardNum;
    /**
     * type is a free String with no codes defined here, so compare it with equals.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
