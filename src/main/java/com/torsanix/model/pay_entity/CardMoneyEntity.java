/*
 * Models a card-packet money response: the BaseEntity wrapper carries one CardMoneyData, which
 * pairs a packetMoney balance with a list of CardMoneyBean detail entries. Each entry records an
 * amount, a totalAmount, a createData string, an int earningType and a remark. Every field is
 * package-private and reached only through plain getters and setters that neither copy nor
 * validate.
 */
package com.torsanix.model.pay_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class CardMoneyEntity extends BaseEntity {

    /**
     * Null until setData is called, so callers must check it before reading the nested values.
     */
    CardMoneyData data;

    public CardMoneyData getData() {
        return data;
    }

    public void setData(CardMoneyData data) {
        this.data = data;
    }


    public static class CardMoneyData{
        double packetMoney;
        /**
         * Stays null unless setCardPacketDetailList is called; the getter returns this same list
         * object, so changes made through it show here too.
         */
        List<CardMoneyBean> cardPacketDetailList;

        public List<CardMoneyBean> getCardPacketDetailList() {
            return cardPacketDetailList;
        }

        public void setCardPacketDetailList(List<CardMoneyBean> cardPacketDetailList) {
            this.cardPacketDetailList = cardPacketDetailList;
        }

        public double getPacketMoney() {
            return packetMoney;
        }

        public void setPacketMoney(double packetMoney) {
            this.packetMoney = packetMoney;
        }

    }

    public static class CardMoneyBean{
        double amount;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }


        String createData;
        int earningType;

        public String getCreateData() {
            return createData;
        }

        public void setCreateData(String createData) {
            this.createData = createData;
        }

        public int getEarningType() {
            return earningType;
        }

        public void setEarningType(int earningType) {
            this.earningType = earningType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        String remark;
        double totalAmount;
    }
}
