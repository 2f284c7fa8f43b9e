package com.torsanix.model.common_entity;

/**
 * A start-up ad: image and how long it is shown.
 */
public class AdBean {
    /**
     * The unit of duration is not fixed here, and a bean built empty holds zero until it is set.
     */
    private long duration;
    private String imgUrl;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
