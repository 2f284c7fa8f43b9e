/*
 * Nests draw-time choices three levels deep under data: DrawTimeData holds an address and one
 * DrawTimeInfo per date, each DrawTimeInfo holds that date's DrawTime entries, and each DrawTime
 * pairs an hour label with an id. A chosen slot is therefore read as
 * getData().getDrawTimes().get(i).getHourList().get(j).getDrawTimeId(), and each step can be null.
 */
package com.torsanix.model.o2o_entity.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class DrawTimeBean extends BaseEntity {
    DrawTimeData data;

    public DrawTimeData getData() {
        return data;
    }

    public void setData(DrawTimeData data) {
        this.data = data;
    }

    public static class DrawTimeData {
        private String address;
        /**
         * Not initialized, so this list is null until set, and so is hourList below; check both
         * before iterating.
         */
        private List<DrawTimeInfo> drawTimes;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<DrawTimeInfo> getDrawTimes() {
            return drawTimes;
        }

        public void setDrawTimes(List<DrawTimeInfo> drawTimes) {
            this.drawTimes = drawTimes;
        }
    }

    public static class DrawTimeInfo {
        String date;
        List<DrawTime> hourList;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<DrawTime> getHourList() {
            return hourList;
        }

        public void setHourList(List<DrawTime> hourList) {
            this.hourList = hourList;
        }
    }

    public static class DrawTime {

        String drawTimeId;
        /**
         * hour is a String, so any ordering or arithmetic on it needs parsing by the caller.
         */
        String hour;

        public String getDrawTimeId() {
            return drawTimeId;
        }

        public void setDrawTimeId(String drawTimeId) {
            this.drawTimeId = drawTimeId;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }
    }


}
