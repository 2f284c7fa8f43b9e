/*
 * Holds an achievement report in three nested levels: a DataBean with this month's and this year's
 * totals, a list of per-month entries, and under each month a list of order records. Each level is
 * a plain holder whose setters store the given value or list as is, so a caller builds or reads
 * the tree top down through getData, getAchievementList and getOrderList. Both list element types
 * implement ItemContent, so they can be passed to code that accepts that type.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ItemContent;

import java.util.List;

public class AchievementBean extends BaseEntity {

    /**
     * Null until setData is called; readers must check it before walking down to the lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an AchievementBean instance.
     */
    public static class DataBean {
        /**
         * Kept as double, so an unset total reads 0.0, unlike the per-month total below, which is
         * a String and reads null when unset.
         */
        private double thisMonthAchievement;
        private double yearAchievement;

        /**
         * The setter keeps the list passed in, not a copy, so later changes to that list are seen
         * through getAchievementList.
         */
        private List<AchievementListBean> achievementList;

        public double getThisMonthAchievement() {
            return thisMonthAchievement;
        }

        public void setThisMonthAchievement(double thisMonthAchievement) {
            this.thisMonthAchievement = thisMonthAchievement;
        }

        public double getYearAchievement() {
            return yearAchievement;
        }

        public void setYearAchievement(double yearAchievement) {
            this.yearAchievement = yearAchievement;
        }

        public List<AchievementListBean> getAchievementList() {
            return achievementList;
        }

        public void setAchievementList(List<AchievementListBean> achievementList) {
            this.achievementList = achievementList;
        }

        /**
         * One month's entry; month and its total are kept as text, so any arithmetic needs parsing
         * by the caller.
         */
        public static class AchievementListBean implements ItemContent {

            private String month;


            private String monthTotalAchievement;


            /**
             * Order records of this month; null until setOrderList is called.
             */
            private List<OrderListBean> orderList;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getMonthTotalAchievement() {
                return monthTotalAchievement;
            }

            public void setMonthTotalAchievement(String monthTotalAchievement) {
                this.monthTotalAchievement = monthTotalAchievement;
            }

            public List<OrderListBean> getOrderList() {
                return orderList;
            }

            public void setOrderList(List<OrderListBean> orderList) {
                this.orderList = orderList;
            }

            /**
             * One order record; every field, amounts and times included, is a String left null
             * until set.
             */
            public static class OrderListBean  implements ItemContent{

                private String orderId;
                private String orderTime;
                private String orderAchievement;
                private String orderStatus;
                private String orderBackMoney;
                private String orderBackTime;
                private String orderType;

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getOrderTime() {
                    return orderTime;
                }

                public void setOrderTime(String orderTime) {
                    this.orderTime = orderTime;
                }

                public String getOrderAchievement() {
                    return orderAchievement;
                }

                public void setOrderAchievement(String orderAchievement) {
                    this.orderAchievement = orderAchievement;
                }

                public String getOrderStatus() {
                    return orderStatus;
                }

                public void setOrderStatus(String orderStatus) {
                    this.orderStatus = orderStatus;
                }

                public String getOrderBackMoney() {
                    return orderBackMoney;
                }

                public void setOrderBackMoney(String orderBackMoney) {
                    this.orderBackMoney = orderBackMoney;
                }

                public String getOrderBackTime() {
                    return orderBackTime;
                }

                public void setOrderBackTime(String orderBackTime) {
                    this.orderBackTime = orderBackTime;
                }

                public String getOrderType() {
                    return orderType;
                }

                public void setOrderType(String orderType) {
                    this.orderType = orderType;
                }
            }
        }
    }

}
