/*
 * Serializable notice record implementing INoticeBean; its six string fields back the interface
 * getters, and each field has a setter. The no-arg constructor leaves every field null, while the
 * one-argument constructor sets only the title.
 */
package com.torsanix.model.home_entity;

import com.torsanix.model.interface_entity.INoticeBean;

import java.io.Serializable;

public class NoticeBean implements INoticeBean, Serializable {
    /**
     * The fields are package-private, so classes in this package can read or write them directly
     * without going through the setters.
     */
    String noticeId;
    String noticeTitle;
    String noticeIcon;
    String noticeLeftIcon;
    String noticeContent;
    String noticeUrl;

    public NoticeBean() {

    }

    /**
     * Title-only constructor for a notice that has text but no id, icons, content or URL; those
     * fields stay null.
     */
    public NoticeBean(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }



    @Override
    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    @Override
    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    @Override
    public String getNoticeIcon() {
        return noticeIcon;
    }

    public void setNoticeIcon(String noticeIcon) {
        this.noticeIcon = noticeIcon;
    }

    @Override
    public String getNoticeLeftIcon() {
        return noticeLeftIcon;
    }

    public void setNoticeLeftIcon(String noticeLeftIcon) {
        this.noticeLeftIcon = noticeLeftIcon;
    }

    @Override
    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    @Override
    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
