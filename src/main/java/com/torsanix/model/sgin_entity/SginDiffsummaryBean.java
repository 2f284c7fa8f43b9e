/*
 * Carries the sign-off difference summary for one order: identifiers, status codes for approval,
 * signing and payment, a total difference amount, and three nested buckets that each count SKUs
 * and hold a difference amount. Every member is a plain field with a getter and setter. Nothing is
 * computed, validated or cross-checked, so keeping the total consistent with the buckets is left
 * to whoever fills the object.
 */
package com.torsanix.model.sgin_entity;

public class SginDiffsummaryBean {

    /**
     * moreIncome : {"diffSkuCount":0,"diffAmount":0}
     * lessIncome : {"diffSkuCount":0,"diffAmount":0}
     * equalIncome : {"diffSkuCount":3,"diffAmount":0}
     */

    private String orderId;
    private String orderNo;
    /**
     * The five code fields here are bare ints with no enum or range check, so any value passes
     * through the setters; an object left unset reads 0 for each, which is the first listed state
     * of every one.
     */
    private int signApproveStatus;//审核状态0未审核 1已审核
    private int signStatus;//签收状态 0未签收 1已签收 2已完成
    private int isNeedPay;//是否需要线下支付 0不支付 1线下支付
    /**
     * Stored on its own: nothing here sums the three bucket amounts into it, so it can differ from
     * them.
     */
    private double diffAmount;//总差额
    private int payMode;//支付方式 0 无支付方式 1 bbk 2 支票
    private int payStatus;//支付状态 0 未支付 1支付中 2支付成功 3支付失败

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public double getDiffAmount() {
        return diffAmount;
    }

    public void setDiffAmount(double diffAmount) {
        this.diffAmount = diffAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getSignApproveStatus() {
        return signApproveStatus;
    }

    public void setSignApproveStatus(int signApproveStatus) {
        this.signApproveStatus = signApproveStatus;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getIsNeedPay() {
        return isNeedPay;
    }

    public void setIsNeedPay(int isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    /**
     * Three buckets split the order's SKUs by kind of difference; the bucket classes have
     * identical fields but are distinct types, so one cannot be passed to another bucket's setter.
     */
    private MoreIncomeBean moreIncome;
    private LessIncomeBean lessIncome;
    private EqualIncomeBean equalIncome;

    public MoreIncomeBean getMoreIncome() {
        return moreIncome;
    }

    public void setMoreIncome(MoreIncomeBean moreIncome) {
        this.moreIncome = moreIncome;
    }

    public LessIncomeBean getLessIncome() {
        return lessIncome;
    }

    public void setLessIncome(LessIncomeBean lessIncome) {
        this.lessIncome = lessIncome;
    }

    public EqualIncomeBean getEqualIncome() {
        return equalIncome;
    }

    public void setEqualIncome(EqualIncomeBean equalIncome) {
        this.equalIncome = equalIncome;
    }

    /**
     * Bucket for the more-income case, holding a SKU count and a difference amount; both read 0
     * when never set.
     */
    public static class MoreIncomeBean {
        /**
         * diffSkuCount : 0
         * diffAmount : 0
         */

        private int diffSkuCount;
        private double diffAmount;

        public int getDiffSkuCount() {
            return diffSkuCount;
        }

        public void setDiffSkuCount(int diffSkuCount) {
            this.diffSkuCount = diffSkuCount;
        }

        public double getDiffAmount() {
            return diffAmount;
        }

        public void setDiffAmount(double diffAmount) {
            this.diffAmount = diffAmount;
        }
    }

    /**
     * Same shape as MoreIncomeBean but a separate type, so a LessIncomeBean cannot stand in for
     * another bucket.
     */
    public static class LessIncomeBean {
        /**
         * diffSkuCount : 0
         * diffAmount : 0
         */

        private int diffSkuCount;
        private double diffAmount;

        public int getDiffSkuCount() {
            return diffSkuCount;
        }

        public void setDiffSkuCount(int diffSkuCount) {
            this.diffSkuCount = diffSkuCount;
        }

        public double getDiffAmount() {
            return diffAmount;
        }

        public void setDiffAmount(double diffAmount) {
            this.diffAmount = diffAmount;
        }
    }

    /**
     * Equal-income bucket; the sample above puts three SKUs here with a zero difference amount.
     */
    public static class EqualIncomeBean {
        /**
         * diffSkuCount : 3
         * diffAmount : 0
         */

        private int diffSkuCount;
        private double diffAmount;

        public int getDiffSkuCount() {
            return diffSkuCount;
        }

        public void setDiffSkuCount(int diffSkuCount) {
            this.diffSkuCount = diffSkuCount;
        }

        public double getDiffAmount() {
            return diffAmount;
        }

        public void setDiffAmount(double diffAmount) {
            this.diffAmount = diffAmount;
        }
    }
}
