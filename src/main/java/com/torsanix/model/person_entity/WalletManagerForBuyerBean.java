/*
 * Describes one section of the buyer's wallet page. A section has a label, cash amounts, a money
 * source, a tip message, type codes, a position, and two record lists, one of cash records and one
 * of withdrawal records. The nested CashRecordBean and WithdrawalRecordBean describe the entries
 * of those lists. All fields are plain mutable values with no checks or computations, so any
 * relation between the amounts is left to whoever fills the bean.
 */
package com.torsanix.model.person_entity;

import java.util.List;

/**
 * A section of the buyer's wallet page.
 */
public class WalletManagerForBuyerBean {
    /**
     * The two cash amounts and totalCashAmount are stored independently. The total is not computed
     * from the others, so changing one does not update the rest.
     */
    private double cashAmount;
    private double cashAmount2;
    /**
     * Either record list stays null when a section does not carry it, because the class gives no
     * empty default.
     */
    private List<CashRecordBean> cashRecord;
    private String labelName;
    /**
     * An int with no range check that reads 0 when unset.
     */
    private int position;
    /**
     * The money source is a String, while every amount in this class is a double.
     */
    private String sourceMoney;
    private String tipMsg;
    private double totalCashAmount;
    /**
     * type and viewMoreType are bare int codes, and this class does not define their meanings.
     */
    private int type;
    private int viewMoreType;
    private List<WithdrawalRecordBean> withdrawalRecord;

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

    public List<CashRecordBean> getCashRecord() {
        return cashRecord;
    }

    public void setCashRecord(List<CashRecordBean> cashRecord) {
        this.cashRecord = cashRecord;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSourceMoney() {
        return sourceMoney;
    }

    public void setSourceMoney(String sourceMoney) {
        this.sourceMoney = sourceMoney;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    public double getTotalCashAmount() {
        return totalCashAmount;
    }

    public void setTotalCashAmount(double totalCashAmount) {
        this.totalCashAmount = totalCashAmount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewMoreType() {
        return viewMoreType;
    }

    public void setViewMoreType(int viewMoreType) {
        this.viewMoreType = viewMoreType;
    }

    public List<WithdrawalRecordBean> getWithdrawalRecord() {
        return withdrawalRecord;
    }

    public void setWithdrawalRecord(List<WithdrawalRecordBean> withdrawalRecord) {
        this.withdrawalRecord = withdrawalRecord;
    }

    /**
     * One cash record, holding a double amount with its date and type as strings.
     */
    public static class CashRecordBean {
        private double amount;
        private String recordDate;
        private String recordType;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getRecordDate() {
            return recordDate;
        }

        public void setRecordDate(String recordDate) {
            this.recordDate = recordDate;
        }

        public String getRecordType() {
            return recordType;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }
    }

    /**
     * One withdrawal, holding the amount and fee as doubles, the account it went to, a creation
     * time, a record number, and a status as both an int code and a description.
     */
    public static class WithdrawalRecordBean {
        private String accountInfo;
        private double amount;
        private String createdTime;
        private String no;
        /**
         * Status is kept as an int here and separately as statusDes text. The two are set
         * independently and nothing keeps them in step.
         */
        private int status;
        private String statusDes;
        private String tips;
        /**
         * The fee is stored apart from amount, and nothing here says whether amount includes it.
         */
        private double withdrawFee;

        public String getAccountInfo() {
            return accountInfo;
        }

        public void setAccountInfo(String accountInfo) {
            this.accountInfo = accountInfo;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusDes() {
            return statusDes;
        }

        public void setStatusDes(String statusDes) {
            this.statusDes = statusDes;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public double getWithdrawFee() {
            return withdrawFee;
        }

        public void setWithdrawFee(double withdrawFee) {
            this.withdrawFee = withdrawFee;
        }
    }
}
