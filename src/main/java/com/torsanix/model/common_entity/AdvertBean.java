/*
 * Carries the five string fields of a banner entry, each read and written through a plain getter
 * and setter pair with no checks, so a field that was never set stays null.
 */
package com.torsanix.model.common_entity;

/**
 * A banner entry.
 */
public class AdvertBean {
    private String activityUrl;
    private String bannerName;
    private String id;
    private String picUrl;
    /**
     * Type is free text here; this class enforces no set of allowed values.
     */
    private String type;

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
