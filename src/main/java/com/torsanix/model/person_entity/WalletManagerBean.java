/*
 * Wraps a money summary as the data of a BaseEntity response: WalletManagerEntity holds cash and
 * surplus amounts plus a hasBindCard text flag, and reports their total.
 */
package com.torsanix.model.person_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * 钱包管理bean
 */
public class WalletManagerBean extends BaseEntity {


    private WalletManagerEntity data;

    public WalletManagerEntity getData() {
        return data;
    }

    public void setData(WalletManagerEntity data) {
        this.data = data;
    }

    public static class WalletManagerEntity {
        double totalMoney;
        double cashAmount;
        double surplusAmount;
        /**
         * hasBindCard is a String, so callers compare it as text.
         */
        String hasBindCard;

        /**
         * Computes the total on each call as cashAmount plus surplusAmount; for example, 30.5 and
         * 19.5 give 50.0. The value stored by setTotalMoney is not read here.
         */
        public double getTotalMoney() {
            return cashAmount + surplusAmount;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public double getCashAmount() {
            return cashAmount;
        }

        public void setCashAmount(double cashAmount) {
            this.cashAmount = cashAmount;
        }

        public double getSurplusAmount() {
            return surplusAmount;
        }

        public void setSurplusAmount(double surplusAmount) {
            this.surplusAmount = surplusAmount;
        }

        public String getHasBindCard() {
            return hasBindCard;
        }

        public void setHasBindCard(String hasBindCard) {
            this.hasBindCard = hasBindCard;
        }
    }
}
