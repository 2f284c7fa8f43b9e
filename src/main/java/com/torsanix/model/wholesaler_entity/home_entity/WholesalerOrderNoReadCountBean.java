/*
 * Carries counts of orders by state (waiting to pay, send, receive or review, and complete),
 * together with account flags, identities, an income total and a list of per-warehouse freight
 * settings. Getters return stored values unchanged. isCanWithdrawCash is the only derived check,
 * turning the int isWithdrawal into a boolean. The nested Freight records keep their money values
 * as strings.
 */
package com.torsanix.model.wholesaler_entity.home_entity;

import com.torsanix.model.common_entity.EnumBean;

import java.util.List;

public class WholesalerOrderNoReadCountBean {
    private double copartnerTotalIncome;
    /**
     * Each count is an int that defaults to 0 when absent, and no counter is derived from another.
     */
    private int waitPayNum;
    private int waitSendNum;
    private int waitReceiveNum;
    private int completeNum;
    private int waitReviewNum;
    private int chargeType;
    /**
     * Kept as an int rather than a boolean; isCanWithdrawCash reads it.
     */
    private int isWithdrawal;
    /**
     * Null when unset. The getter returns the list itself, so changes made through it affect this
     * object.
     */
    private List<Integer> userIdentitys;
    private int enterpriseType;
    private boolean enabelCopartnerRegisterShare;
    /**
     * isStock and isDirectly are public, have no accessors and default to false.
     */
    public boolean isStock;
    public boolean isDirectly;

    /**
     * Null when unset. getFreights returns it as is, with no empty-list fallback.
     */
    private List<Freight> freights;

    public double getCopartnerTotalIncome() {
        return copartnerTotalIncome;
    }

    public void setCopartnerTotalIncome(double copartnerTotalIncome) {
        this.copartnerTotalIncome = copartnerTotalIncome;
    }

    public int getEnterpriseType() {
        return enterpriseType;
    }

    public void setEnterpriseType(int enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public List<Freight> getFreights() {
        return freights;
    }

    public void setFreights(List<Freight> freights) {
        this.freights = freights;
    }

    public int getIsWithdrawal() {
        return isWithdrawal;
    }

    public void setIsWithdrawal(int isWithdrawal) {
        this.isWithdrawal = isWithdrawal;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getWaitPayNum() {
        return waitPayNum;
    }

    public void setWaitPayNum(int waitPayNum) {
        this.waitPayNum = waitPayNum;
    }

    public int getWaitSendNum() {
        return waitSendNum;
    }

    public void setWaitSendNum(int waitSendNum) {
        this.waitSendNum = waitSendNum;
    }

    public int getWaitReceiveNum() {
        return waitReceiveNum;
    }

    public void setWaitReceiveNum(int waitReceiveNum) {
        this.waitReceiveNum = waitReceiveNum;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }

    public int getWaitReviewNum() {
        return waitReviewNum;
    }

    public void setWaitReviewNum(int waitReviewNum) {
        this.waitReviewNum = waitReviewNum;
    }

    public List<Integer> getUserIdentitys() {
        return userIdentitys;
    }

    public void setUserIdentitys(List<Integer> userIdentitys) {
        this.userIdentitys = userIdentitys;
    }

    public boolean isEnabelCopartnerRegisterShare() {
        return enabelCopartnerRegisterShare;
    }

    public void setEnabelCopartnerRegisterShare(boolean enabelCopartnerRegisterShare) {
        this.enabelCopartnerRegisterShare = enabelCopartnerRegisterShare;
    }

    /**
     * True only when isWithdrawal is exactly 1. The default 0, or any other value such as 2, gives
     * false.
     */
    public boolean isCanWithdrawCash() {
        return isWithdrawal == 1;
    }

    /**
     * One warehouse's freight settings: an open status held as an EnumBean, the warehouse id and
     * name, and fullMoney and freightMoney as strings. Since the money values are text, a caller
     * doing arithmetic on them must parse them first and handle null or malformed text.
     */
    public static class Freight {

        /**
         * These fields have package access, so code in this package may read them without the
         * getters.
         */
        EnumBean isOpen;
        String storageId;
        String storageName;
        String fullMoney;
        String freightMoney;

        public EnumBean getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(EnumBean isOpen) {
            this.isOpen = isOpen;
        }

        public String getStorageId() {
            return storageId;
        }

        public void setStorageId(String storageId) {
            this.storageId = storageId;
        }

        public String getStorageName() {
            return storageName;
        }

        public void setStorageName(String storageName) {
            this.storageName = storageName;
        }

        public String getFullMoney() {
            return fullMoney;
        }

        public void setFullMoney(String fullMoney) {
            this.fullMoney = fullMoney;
        }

        public String getFreightMoney() {
            return freightMoney;
        }

        public void setFreightMoney(String freightMoney) {
            this.freightMoney = freightMoney;
        }
    }
}
