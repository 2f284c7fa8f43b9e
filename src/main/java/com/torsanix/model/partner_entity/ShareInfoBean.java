/*
 * Holds the single share URL for the partner invitation picture, read and written through a plain
 * getter and setter.
 */
package com.torsanix.model.partner_entity;

/**
 * 合伙人邀请分享图的数据
 */
public class ShareInfoBean {
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
