/*
 * Plain data holder for one activity or banner entry: ids, picture and target URLs, name, type,
 * font color, weight, direction, and an optional list of child entries of the same type, so
 * entries can nest to any depth. The accessors only read and write their fields, with no defaults
 * or checks.
 */
package com.torsanix.model.home_entity;

import java.util.List;

public class ActivityBean {
    private String actId;
    private String actPicUrl;
    private String actUrl;
    private String actName;
    private String fontColor;//字体颜色
    /**
     * weight is an int, so it reads as 0 when the source omits it; nothing in this class orders
     * entries by it.
     */
    private int weight;//权重值
    /**
     * This self-referencing list stays null, not empty, until it is set, so callers must check it
     * before iterating.
     */
    private List<ActivityBean> subActList;//banner二级分类
    private String actType;
    private String direction;//banner方向

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public List<ActivityBean> getSubActList() {
        return subActList;
    }

    public void setSubActList(List<ActivityBean> subActList) {
        this.subActList = subActList;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getActPicUrl() {
        return actPicUrl;
    }

    public void setActPicUrl(String actPicUrl) {
        this.actPicUrl = actPicUrl;
    }

    public String getActUrl() {
        return actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }
}
