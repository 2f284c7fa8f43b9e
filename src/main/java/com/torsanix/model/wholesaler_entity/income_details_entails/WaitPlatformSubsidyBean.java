/*
 * Groups pending platform subsidy items under one year and month, extends TreeBean for the
 * expandable list, and adds a selection flag. clone makes a shallow copy, so a copy and its source
 * share the same items list, and a change made to an item through one is seen through the other.
 */
package com.torsanix.model.wholesaler_entity.income_details_entails;

import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.common_entity.TreeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 待结算平台补贴，按年月分组；first/second/type 由列表展开使用
 */
public class WaitPlatformSubsidyBean extends TreeBean implements Cloneable {
    private String year;
    private String month;
    /**
     * year, month and yearMonth are set separately, and nothing here keeps yearMonth in step with
     * the other two.
     */
    private String yearMonth;
    private List<ItemsBean> items;
    private boolean selected; // 是否选中，仅界面状态

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public WaitPlatformSubsidyBean clone() {
        try {
            // super.clone copies every field, including the ones declared in TreeBean and the
            // selected flag, so the copy starts with the same selection state as the source.
            return (WaitPlatformSubsidyBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable; the AssertionError marks
            // it as impossible so callers never have to catch a checked exception.
            throw new AssertionError(e);
        }
    }

    public static class ItemsBean implements Serializable {
        private EnumBean incomeType; // value 1 奖励，其他为补贴
        private double amount;

        public EnumBean getIncomeType() {
            return incomeType;
        }

        public void setIncomeType(EnumBean incomeType) {
            this.incomeType = incomeType;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
