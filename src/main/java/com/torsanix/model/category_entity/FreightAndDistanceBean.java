/*
 * Response wrapper on BaseEntity whose data is a FreightAndDistanceEntity holding a purchase flag
 * and three text fields; the only logic is isCanBuy, which turns the string flag into a boolean.
 */
package com.torsanix.model.category_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class FreightAndDistanceBean extends BaseEntity {

    FreightAndDistanceEntity data;

    public FreightAndDistanceEntity getData() {
        return data;
    }

    public void setData(FreightAndDistanceEntity data) {
        this.data = data;
    }

    public static class FreightAndDistanceEntity {

        /**
         * Stored as raw text and only read back through isCanBuy; there is no getter returning the
         * string itself.
         */
        String canBuy;
        String disbaleTip;
        String name;
        String activityTip;

        /**
         * True only when canBuy is exactly "1"; null, empty or any other text such as "true" or
         * "01" yields false.
         */
        public boolean isCanBuy() {
            return "1".equals(canBuy);
        }

        public void setCanBuy(String canBuy) {
            this.canBuy = canBuy;
        }

        public String getDisbaleTip() {
            return disbaleTip;
        }

        public void setDisbaleTip(String disbaleTip) {
            this.disbaleTip = disbaleTip;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getActivityTip() {
            return activityTip;
        }

        public void setActivityTip(String activityTip) {
            this.activityTip = activityTip;
        }

    }
}
