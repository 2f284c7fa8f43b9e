/*
 * Settlement bank card data: an int first-bind flag and a list of CardsBean entries, each holding
 * the holder, ID-card number, bank name, icon and card number. Only CardsBean implements
 * Serializable, so a single card can be serialized but the outer bean cannot.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

import java.io.Serializable;
import java.util.List;

/**
 * 结算银行卡
 */
public class CardMessageBean {
    /**
     * Reads 0 when unset.
     */
    private int isFirstBind; // 1 未绑定过银行卡
    /**
     * Null until set, so check for null before iterating; an empty list and a missing list are
     * different states.
     */
    private List<CardsBean> cards;

    public int getIsFirstBind() {
        return isFirstBind;
    }

    public void setIsFirstBind(int isFirstBind) {
        this.isFirstBind = isFirstBind;
    }

    public List<CardsBean> getCards() {
        return cards;
    }

    public void setCards(List<CardsBean> cards) {
        this.cards = cards;
    }

    /**
     * A static nested class that is Serializable on its own, so one card can be passed around
     * apart from the outer bean; with no serialVersionUID declared, the JVM derives one from the
     * class shape.
     */
    public static class CardsBean implements Serializable {
        private String id;
        private String name; // 持卡人
        /**
         * The ID-card number and card number are Strings, so leading zeros and any non-digit
         * characters are kept.
         */
        private String idCardNo;
        private String bankName;
        private String bankIcon;
        private String cardNo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankIcon() {
            return bankIcon;
        }

        public void setBankIcon(String bankIcon) {
            this.bankIcon = bankIcon;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
    }
}
