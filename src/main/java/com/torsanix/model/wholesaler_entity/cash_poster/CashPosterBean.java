/*
 * Carries withdrawal-related amounts and a list of card records, on top of the fields inherited
 * from TakeStatusBean. The amount getters return the stored doubles as they are. Only the card
 * list getter adds a rule.
 */
package com.torsanix.model.wholesaler_entity.cash_poster;

import com.torsanix.model.wholesaler_entity.home_entity.TakeStatusBean;

import java.util.ArrayList;
import java.util.List;

public class CashPosterBean extends TakeStatusBean {

    private List<CardInfo> cardList;
    private double totalCashAmount;
    private double cashAmount;
    private double cashAmount2;
    private double lowestWithdrawAmount;
    public double getLowestWithdrawAmount() {
        return lowestWithdrawAmount;
    }

    public void setLowestWithdrawAmount(double lowestWithdrawAmount) {
        this.lowestWithdrawAmount = lowestWithdrawAmount;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public double getCashAmount2() {
        return cashAmount2;
    }

    public void setCashAmount2(double cashAmount2) {
        this.cashAmount2 = cashAmount2;
    }

    public double getTotalCashAmount() {
        return totalCashAmount;
    }

    public void setTotalCashAmount(double totalCashAmount) {
        this.totalCashAmount = totalCashAmount;
    }

    /**
     * Returns a new empty ArrayList when no list was set, so callers can iterate without a null
     * check. Items added to that fallback list are not kept on this object, because a fresh list
     * is built on each such call.
     */
    public List<CardInfo> getCardList() {
        return cardList == null ? new ArrayList<>() : cardList;
    }

    public void setCardList(List<CardInfo> cardList) {
        this.cardList = cardList;
    }

}
