/*
 * Holds one month of performance figures, pairing each target count with the matching actual
 * count, plus a year-month string. The string is the only input that anything is derived from:
 * getYear and getMonth split it on a dash and return its pieces. They fall back to an empty string
 * instead of throwing when it is null, empty or malformed. Every count stays at 0 until it is set.
 */
package com.torsanix.model.pangaoshou_entity.performance_entity;

import android.text.TextUtils;

public class PerformanceBean {

    private int targetMonthlyOffineStoreNum; // 月目标-新开门店客户
    private int targetMonthlyCustomerEmotionalNum; // 月目标-客户到货自动激活
    private int targetMonthlyBcStackHeadNum; // 月目标-BC完成仓头数
    private int targetMonthlySellNum; // 月目标-实际激活销售数量

    /**
     * Actual counts follow in the same order as the targets above, one per target, and nothing
     * here enforces any link between the two.
     */
    private int monthlyOffineStoreNum; // 月-新门店客户数
    private int monthlyCustomerEmotionalNum; // 月-客户激活数
    private int monthlyBcStackHeadNum; // 月-BC完成仓头数
    private int monthlySellNum; // 月-实际激活销售数量

    /**
     * The field name starts with a capital letter, so the setter assigns it without this, and both
     * split helpers read it directly.
     */
    private String YearMonth; // 月度履约的日期，格式 年-月

    public int getTargetMonthlyOffineStoreNum() {
        return targetMonthlyOffineStoreNum;
    }

    public void setTargetMonthlyOffineStoreNum(int targetMonthlyOffineStoreNum) {
        this.targetMonthlyOffineStoreNum = targetMonthlyOffineStoreNum;
    }

    public int getTargetMonthlyCustomerEmotionalNum() {
        return targetMonthlyCustomerEmotionalNum;
    }

    public void setTargetMonthlyCustomerEmotionalNum(int targetMonthlyCustomerEmotionalNum) {
        this.targetMonthlyCustomerEmotionalNum = targetMonthlyCustomerEmotionalNum;
    }

    public int getTargetMonthlyBcStackHeadNum() {
        return targetMonthlyBcStackHeadNum;
    }

    public void setTargetMonthlyBcStackHeadNum(int targetMonthlyBcStackHeadNum) {
        this.targetMonthlyBcStackHeadNum = targetMonthlyBcStackHeadNum;
    }

    public int getTargetMonthlySellNum() {
        return targetMonthlySellNum;
    }

    public void setTargetMonthlySellNum(int targetMonthlySellNum) {
        this.targetMonthlySellNum = targetMonthlySellNum;
    }

    public int getMonthlyOffineStoreNum() {
        return monthlyOffineStoreNum;
    }

    public void setMonthlyOffineStoreNum(int monthlyOffineStoreNum) {
        this.monthlyOffineStoreNum = monthlyOffineStoreNum;
    }

    public int getMonthlyCustomerEmotionalNum() {
        return monthlyCustomerEmotionalNum;
    }

    public void setMonthlyCustomerEmotionalNum(int monthlyCustomerEmotionalNum) {
        this.monthlyCustomerEmotionalNum = monthlyCustomerEmotionalNum;
    }

    public int getMonthlyBcStackHeadNum() {
        return monthlyBcStackHeadNum;
    }

    public void setMonthlyBcStackHeadNum(int monthlyBcStackHeadNum) {
        this.monthlyBcStackHeadNum = monthlyBcStackHeadNum;
    }

    public int getMonthlySellNum() {
        return monthlySellNum;
    }

    public void setMonthlySellNum(int monthlySellNum) {
        this.monthlySellNum = monthlySellNum;
    }

    public String getYearMonth() {
        return YearMonth;
    }

    public void setYearMonth(String yearMonth) {
        YearMonth = yearMonth;
    }

    /**
     * Returns the text before the first dash, and a value with no dash at all comes back whole.
     * The catch covers a value made only of dashes, such as "-": split drops trailing empty pieces
     * and yields an empty array, so split[0] throws and "" is returned.
     */
    public String getYear() {
        if (TextUtils.isEmpty(YearMonth)) {
            return "";
        } else {
            try {
                String[] split = YearMonth.split("-");
                return split[0];
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Returns the second dash-separated piece and ignores any pieces after it. A value without a
     * dash gives a one-element array, so split[1] throws and the catch returns "". A trailing
     * dash, as in "x-", also yields "" because the empty tail is dropped.
     */
    public String getMonth() {
        if (TextUtils.isEmpty(YearMonth)) {
            return "";
        } else {
            try {
                String[] split = YearMonth.split("-");
                return split[1];
            } catch (Exception e) {
                return "";
            }
        }
    }
}
