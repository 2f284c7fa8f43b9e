/*
 * Extends BaseEntity with a list of Notice items.
 */
package com.torsanix.model.common_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * Reply holding the notices of a page.
 */
public class NoticeBean extends BaseEntity {
    private List<Notice> data;

    public List<Notice> getData() {
        return data;
    }

    public void setData(List<Notice> data) {
        this.data = data;
    }

    /**
     * The superclass needs its fully qualified name because this outer class shares the simple
     * name NoticeBean. Notice adds no members of its own.
     */
    public static class Notice extends com.torsanix.model.home_entity.NoticeBean {
    }
}
