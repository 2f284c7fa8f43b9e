/*
 * Holds the figures for a main-page screen as three independent nested beans: one person's monthly
 * targets and actual counts, a team's monthly counts in several groupings, and day, week and total
 * counts of customers and visits. The outer object only stores references to these beans. Each
 * nested bean stays null until its setter is called, so readers must check for null before use.
 * Every nested bean is a plain field-per-value carrier with matching getters and setters. The one
 * exception is TeamPerformanceBean, which also splits its reportMonth text on a hyphen to give
 * separate year and month strings.
 */
package com.torsanix.model.pangaoshou_entity.mainpage_entity;

import android.text.TextUtils;

/**
 * No constructor is declared and no field is final, so an instance starts empty and is filled only
 * through the setters. Nothing here validates what is passed in, and setting the same bean twice
 * simply replaces the earlier reference.
 */
public class MainPageBean {

    /**
     * Stays null until setPerformance is called. The setter stores the given reference itself, so
     * changes made through the returned bean show up in this object too.
     */
    private PerformanceBean performance;

    /**
     * Independent of performance: the two are set separately, and either may be null while the
     * other is filled.
     */
    private TeamPerformanceBean teamPerformance;

    /*----------------------我的，我的团队 界面的业绩数据--------------------------*/
    public PerformanceBean getPerformance() {
        return performance;
    }

    public void setPerformance(PerformanceBean performance) {
        this.performance = performance;
    }
    /*----------------------我的，我的团队 界面的业绩数据--------------------------*/



    private ViewDataBean viewData;
    /*----------------------我的客户--------------------------*/
    public ViewDataBean getViewData() {
        // Returns null until setViewData is called. Unlike the other two nested beans, its field
        // is declared beside its accessors rather than at the top of the class.
        return viewData;
    }

    public void setViewData(ViewDataBean viewData) {
        this.viewData = viewData;
    }
    /*----------------------我的客户--------------------------*/



    /*----------------------我的团队 界面的业绩数据--------------------------*/
    public TeamPerformanceBean getTeamPerformance() {
        return teamPerformance;
    }

    public void setTeamPerformance(TeamPerformanceBean teamPerformance) {
        this.teamPerformance = teamPerformance;
    }
    /*----------------------我的团队 界面的业绩数据--------------------------*/










    public static class PerformanceBean {

        /**
         * Pairs each monthly target with the matching actual count in four categories, so any
         * progress value is formed outside this class by reading target and actual side by side.
         * yearMonth is kept as raw text and, unlike TeamPerformanceBean.reportMonth, has no helper
         * that splits it.
         */
        private String yearMonth;
        /**
         * Every int count defaults to 0 when never set, so a 0 target cannot be told apart from a
         * missing one. Code that divides an actual count by its target must guard against 0.
         */
        private int targetMonthlySellNum;
        private int targetMonthlyCustomerEmotionalNum;
        private int targetMonthlyBcStackHeadNum;
        private int targetMonthlyOffineStoreNum;
        private int monthlySellNum;
        private int monthlyCustomerEmotionalNum;
        private int monthlyBcStackHeadNum;
        private int monthlyOffineStoreNum;


        public String getYearMonth() {
            return yearMonth;
        }

        public void setYearMonth(String yearMonth) {
            this.yearMonth = yearMonth;
        }

        public int getTargetMonthlySellNum() {
            return targetMonthlySellNum;
        }

        public void setTargetMonthlySellNum(int targetMonthlySellNum) {
            this.targetMonthlySellNum = targetMonthlySellNum;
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

        public int getTargetMonthlyOffineStoreNum() {
            return targetMonthlyOffineStoreNum;
        }

        public void setTargetMonthlyOffineStoreNum(int targetMonthlyOffineStoreNum) {
            this.targetMonthlyOffineStoreNum = targetMonthlyOffineStoreNum;
        }

        public int getMonthlySellNum() {
            return monthlySellNum;
        }

        public void setMonthlySellNum(int monthlySellNum) {
            this.monthlySellNum = monthlySellNum;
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

        public int getMonthlyOffineStoreNum() {
            return monthlyOffineStoreNum;
        }

        public void setMonthlyOffineStoreNum(int monthlyOffineStoreNum) {
            this.monthlyOffineStoreNum = monthlyOffineStoreNum;
        }
    }


    /**
     * Six counts in two groups of three, customers and visits, each with a day growth, a week
     * growth and a running total. All default to 0, and the setters accept any int without
     * relating the day, week and total values to one another.
     */
    public static class ViewDataBean {
        private int dayOfCustomerGrowth;
        private int weekOfCustomerGrowth;
        private int totalCustomerNum;
        private int dayOfVisitGrowth;
        private int weekOfVisitGrowth;
        private int totalVisitNum;


        public int getDayOfCustomerGrowth() {
            return dayOfCustomerGrowth;
        }

        public void setDayOfCustomerGrowth(int dayOfCustomerGrowth) {
            this.dayOfCustomerGrowth = dayOfCustomerGrowth;
        }

        public int getWeekOfCustomerGrowth() {
            return weekOfCustomerGrowth;
        }

        public void setWeekOfCustomerGrowth(int weekOfCustomerGrowth) {
            this.weekOfCustomerGrowth = weekOfCustomerGrowth;
        }

        public int getTotalCustomerNum() {
            return totalCustomerNum;
        }

        public void setTotalCustomerNum(int totalCustomerNum) {
            this.totalCustomerNum = totalCustomerNum;
        }

        public int getDayOfVisitGrowth() {
            return dayOfVisitGrowth;
        }

        public void setDayOfVisitGrowth(int dayOfVisitGrowth) {
            this.dayOfVisitGrowth = dayOfVisitGrowth;
        }

        public int getWeekOfVisitGrowth() {
            return weekOfVisitGrowth;
        }

        public void setWeekOfVisitGrowth(int weekOfVisitGrowth) {
            this.weekOfVisitGrowth = weekOfVisitGrowth;
        }

        public int getTotalVisitNum() {
            return totalVisitNum;
        }

        public void setTotalVisitNum(int totalVisitNum) {
            this.totalVisitNum = totalVisitNum;
        }
    }

    /**
     * Sixteen int counts in four groups of four (pp, team, completed and the unprefixed monthly
     * ones). Each group covers the same four measures: CustomerEmotional, BcStackHead, OffineStore
     * and Mission. reportMonth is the only String and is the input for getYear and getMonth.
     */
    public static class TeamPerformanceBean {

        /**
         * Fields and accessors appear in different orders, so locate a measure by name rather than
         * by position. Every count defaults to 0 when never set.
         */
        private int ppMonthlyCustomerEmotionalNum;
        private int ppMonthlyBcStackHeadNum;
        private int ppMonthlyOffineStoreNum;
        private int ppMonthlyMissionNum;
        private int teamMonthlyBcStackHeadNum;
        private int teamMonthlyMissionNum;
        private int teamMonthlyCustomerEmotionalNum;
        private int monthlyMissionNum;
        private int teamMonthlyOffineStoreNum;
        private int completedMonthlyOffineStoreNum;
        private int completedMonthlyBcStackHeadNum;
        private int completedMonthlyMissionNum;
        private int completedMonthlyCustomerEmotionalNum;
        private int monthlyCustomerEmotionalNum;
        private int monthlyOffineStoreNum;
        private int monthlyBcStackHeadNum;
        /**
         * Read as parts joined by hyphens: getYear takes the first part and getMonth the second.
         * Any other shape gives back an empty string rather than an exception.
         */
        private String reportMonth;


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

        public int getMonthlyMissionNum() {
            return monthlyMissionNum;
        }

        public void setMonthlyMissionNum(int monthlyMissionNum) {
            this.monthlyMissionNum = monthlyMissionNum;
        }


        public int getTeamMonthlyOffineStoreNum() {
            return teamMonthlyOffineStoreNum;
        }

        public void setTeamMonthlyOffineStoreNum(int teamMonthlyOffineStoreNum) {
            this.teamMonthlyOffineStoreNum = teamMonthlyOffineStoreNum;
        }

        public int getTeamMonthlyCustomerEmotionalNum() {
            return teamMonthlyCustomerEmotionalNum;
        }

        public void setTeamMonthlyCustomerEmotionalNum(int teamMonthlyCustomerEmotionalNum) {
            this.teamMonthlyCustomerEmotionalNum = teamMonthlyCustomerEmotionalNum;
        }

        public int getTeamMonthlyBcStackHeadNum() {
            return teamMonthlyBcStackHeadNum;
        }

        public void setTeamMonthlyBcStackHeadNum(int teamMonthlyBcStackHeadNum) {
            this.teamMonthlyBcStackHeadNum = teamMonthlyBcStackHeadNum;
        }

        public int getTeamMonthlyMissionNum() {
            return teamMonthlyMissionNum;
        }

        public void setTeamMonthlyMissionNum(int teamMonthlyMissionNum) {
            this.teamMonthlyMissionNum = teamMonthlyMissionNum;
        }

        public int getCompletedMonthlyOffineStoreNum() {
            return completedMonthlyOffineStoreNum;
        }

        public void setCompletedMonthlyOffineStoreNum(int completedMonthlyOffineStoreNum) {
            this.completedMonthlyOffineStoreNum = completedMonthlyOffineStoreNum;
        }

        public int getCompletedMonthlyCustomerEmotionalNum() {
            return completedMonthlyCustomerEmotionalNum;
        }

        public void setCompletedMonthlyCustomerEmotionalNum(int completedMonthlyCustomerEmotionalNum) {
            this.completedMonthlyCustomerEmotionalNum = completedMonthlyCustomerEmotionalNum;
        }

        public int getCompletedMonthlyBcStackHeadNum() {
            return completedMonthlyBcStackHeadNum;
        }

        public void setCompletedMonthlyBcStackHeadNum(int completedMonthlyBcStackHeadNum) {
            this.completedMonthlyBcStackHeadNum = completedMonthlyBcStackHeadNum;
        }

        public int getCompletedMonthlyMissionNum() {
            return completedMonthlyMissionNum;
        }

        public void setCompletedMonthlyMissionNum(int completedMonthlyMissionNum) {
            this.completedMonthlyMissionNum = completedMonthlyMissionNum;
        }

        public int getPpMonthlyOffineStoreNum() {
            return ppMonthlyOffineStoreNum;
        }

        public void setPpMonthlyOffineStoreNum(int ppMonthlyOffineStoreNum) {
            this.ppMonthlyOffineStoreNum = ppMonthlyOffineStoreNum;
        }

        public int getPpMonthlyCustomerEmotionalNum() {
            return ppMonthlyCustomerEmotionalNum;
        }

        public void setPpMonthlyCustomerEmotionalNum(int ppMonthlyCustomerEmotionalNum) {
            this.ppMonthlyCustomerEmotionalNum = ppMonthlyCustomerEmotionalNum;
        }

        public int getPpMonthlyBcStackHeadNum() {
            return ppMonthlyBcStackHeadNum;
        }

        public void setPpMonthlyBcStackHeadNum(int ppMonthlyBcStackHeadNum) {
            this.ppMonthlyBcStackHeadNum = ppMonthlyBcStackHeadNum;
        }

        public int getPpMonthlyMissionNum() {
            return ppMonthlyMissionNum;
        }

        public void setPpMonthlyMissionNum(int ppMonthlyMissionNum) {
            this.ppMonthlyMissionNum = ppMonthlyMissionNum;
        }

        public String getReportMonth() {
            return reportMonth;
        }

        public void setReportMonth(String reportMonth) {
            this.reportMonth = reportMonth;
        }

        /*-------------------提取年月份--------------------*/
        public String getYear() {
            // TextUtils.isEmpty is true for both null and a zero-length string, so both return ""
            // before split is reached. split takes a regular expression, but a single hyphen
            // matches itself literally. With "ab-cd" the array is ["ab", "cd"] and "ab" is
            // returned; with "ab" (no hyphen) the whole text comes back. With "-" split drops the
            // trailing empty strings and yields a zero-length array, so index 0 throws and the
            // catch returns "".
            if(TextUtils.isEmpty(reportMonth)){
                return "";
            }
            try{
                String yearMonth[] = reportMonth.split("-");
                return yearMonth[0];
            } catch (Exception e){
                return "";
            }
        }
        public String getMonth() {
            // Returns the second hyphen-separated part, so the catch matters more here. With "ab"
            // or "ab-" the array has one element because trailing empty strings are dropped, index
            // 1 throws ArrayIndexOutOfBoundsException, and "" comes back. With "ab-cd-ef" it
            // returns "cd", not "cd-ef".
            if(TextUtils.isEmpty(reportMonth)){
                return "";
            }
            try{
                String yearMonth[] = reportMonth.split("-");
                return yearMonth[1];
            } catch (Exception e){
                return "";
            }
        }
    }
}
