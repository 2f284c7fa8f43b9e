/*
 * Holds one page of promotions as a list of ListBean rows. Each row carries names, two numeric
 * codes with their display names, and time strings. Only ListBean implements Serializable, so a
 * single row, not the page, can go where java.io.Serializable is required.
 */
package com.torsanix.model.home_entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of seller promotions.
 */
public class PromotionListBean {
    /**
     * Returned by reference. It may be null when never set, and edits through the getter change
     * this page's list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String activityName;
        /**
         * Both the int code and its display name are kept. setActivityType changes only the
         * number, so the two can disagree if only one is updated.
         */
        private int activityType;
        private String activityTypeName;
        /**
         * Same pairing as activityType: aliveStatus and aliveStatusName are written by separate
         * setters and never cross-checked.
         */
        private int aliveStatus;
        private String aliveStatusName;
        /**
         * Times are kept as unparsed strings. Sorting by them is a text sort, which matches time
         * order only if every value has the same fixed-width format, and nothing here checks that.
         */
        private String createTime;
        private String description;
        private String endTime;
        /**
         * The row's id is a String compared by text, so "01" and "1" are different ids.
         */
        private String id;
        private String regulationDesc;
        private String startTime;

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public String getActivityTypeName() {
            return activityTypeName;
        }

        public void setActivityTypeName(String activityTypeName) {
            this.activityTypeName = activityTypeName;
        }

        public int getAliveStatus() {
            return aliveStatus;
        }

        public void setAliveStatus(int aliveStatus) {
            this.aliveStatus = aliveStatus;
        }

        public String getAliveStatusName() {
            return aliveStatusName;
        }

        public void setAliveStatusName(String aliveStatusName) {
            this.aliveStatusName = aliveStatusName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRegulationDesc() {
            return regulationDesc;
        }

        public void setRegulationDesc(String regulationDesc) {
            this.regulationDesc = regulationDesc;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
