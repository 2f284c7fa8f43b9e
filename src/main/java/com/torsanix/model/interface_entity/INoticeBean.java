/*
 * Read-only contract for a notice: content, icons, id, title and link, with getters only.
 */
package com.torsanix.model.interface_entity;

public interface INoticeBean {
    String getNoticeContent();

    String getNoticeIcon();

    String getNoticeId();

    String getNoticeLeftIcon();

    String getNoticeTitle();

    String getNoticeUrl();
}
