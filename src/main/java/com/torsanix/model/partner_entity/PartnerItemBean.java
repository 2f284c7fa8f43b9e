/*
 * Immutable value object: the constructor sets an int drawable id, a title and a subtitle once,
 * and with no setters those values never change afterwards.
 */
package com.torsanix.model.partner_entity;

/**
 * 服务商首页功能入口
 */
public class PartnerItemBean {
    private final int drawableId;
    private final String title;
    private final String subTitle;

    public int getDrawableId() {
        return drawableId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public PartnerItemBean(int drawableId, String title, String subTitle) {
        this.drawableId = drawableId;
        this.title = title;
        this.subTitle = subTitle;
    }
}
