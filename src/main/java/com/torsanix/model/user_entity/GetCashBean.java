/*
 * Models the withdraw screen reply: the wrapper holds one DataBean, and its nested CardListBean
 * describes a bank card by code, icon, bank name, card name and number. All card fields are
 * strings kept exactly as set, so any formatting of the card number for display is left to the
 * caller.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding what the withdraw screen offers.
 */
public class GetCashBean extends BaseEntity {
    /**
     * Null until setData is called, so readers should check it before reaching any card fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Static, so a card entry can be built without a DataBean instance; every field starts
         * null.
         */
        public static class CardListBean {
            private String bankCode;
            private String bankIcon;
            private String bankName;
            private String cardName;
            private String cardNum;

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
        }
    }
}
