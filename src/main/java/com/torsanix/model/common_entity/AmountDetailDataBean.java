/*
 * Models the picker's choices as a four-level tree: the root holds years, each Years holds months,
 * each Months holds areas, and each Areas holds times. Values at every level are strings. Lists
 * are stored as the same object the caller passed in, so a caller that changes a list afterwards
 * also changes the bean. Only the root and Months can be built without a child list; the other
 * nested levels take their children in the constructor.
 */
package com.torsanix.model.common_entity;

import java.util.List;

/**
 * Year, month, day and time choices of the amount-detail date picker.
 */
public class AmountDetailDataBean {
    private List<Years> yearsList;

    public List<Years> getYearsList() {
        return yearsList;
    }

    public void setYearsList(List<Years> yearsList) {
        this.yearsList = yearsList;
    }

    /**
     * Third level of the tree; its only constructor takes both the label and its time list, so an
     * area without times must be given an empty list or null.
     */
    public static class Areas {
        private String area;
        private List<Times> timeList;

        public Areas(String area, List<Times> timeList) {
            this.area = area;
            this.timeList = timeList;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public List<Times> getTimeList() {
            return timeList;
        }

        public void setTimeList(List<Times> timeList) {
            this.timeList = timeList;
        }
    }

    public static class Months {
        private List<Areas> areassList;
        private String month;

        /**
         * This constructor leaves areassList null, so code reading getAreassList must handle a
         * missing list.
         */
        public Months(String month) {
            this.month = month;
        }

        public Months(String month, List<Areas> areassList) {
            this.month = month;
            this.areassList = areassList;
        }

        public List<Areas> getAreassList() {
            return areassList;
        }

        public void setAreassList(List<Areas> areassList) {
            this.areassList = areassList;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }
    }

    /**
     * Leaf level of the tree; holds only a time string and has no children.
     */
    public static class Times {
        private String time;

        public Times(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Top-level node, built with its month list in one step; the list may still be swapped later
     * through setMonthsList.
     */
    public static class Years {
        private List<Months> monthsList;
        private String year;

        public Years(String year, List<Months> monthsList) {
            this.year = year;
            this.monthsList = monthsList;
        }

        public List<Months> getMonthsList() {
            return monthsList;
        }

        public void setMonthsList(List<Months> monthsList) {
            this.monthsList = monthsList;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
