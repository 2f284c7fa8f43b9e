/*
 * Holds one selectable time range: the label returned by getContent, plus start and end strings
 * stored without parsing or checks. It is Serializable and has no transient fields, so a
 * serialized copy keeps its selection flag too.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.data;

import java.io.Serializable;

/**
 * 报表的统计时段（昨日、七日、全部……），startTime 和 endTime 原样发给报表接口
 */
public class ReportFormDataBean implements IItemSelect, Serializable {
    private String name;
    private String startTime;
    private String endTime;
    private boolean isSelected;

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

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String getContent() {
        // Returns null until setName has been called.
        return name;
    }
}
