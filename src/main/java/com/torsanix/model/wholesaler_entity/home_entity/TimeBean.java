/*
 * Time-range filter option: a label plus start and end times as Strings. Nothing here checks that
 * either time is set or that the start comes before the end.
 */
package com.torsanix.model.wholesaler_entity.home_entity;

/**
 * 时间段筛选项
 */
public class TimeBean {
    private String name;
    private String startTime;
    private String endTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
