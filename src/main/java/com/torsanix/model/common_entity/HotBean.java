/*
 * Extends BaseEntity with a list of HotItem entries, each wrapping a single keyword string. The
 * list is null until setData runs, and it is handed out as the same object rather than a copy.
 */
package com.torsanix.model.common_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * Reply holding the hot search words.
 */
public class HotBean extends BaseEntity {
    private List<HotItem> data;

    public List<HotItem> getData() {
        return data;
    }

    public void setData(List<HotItem> data) {
        this.data = data;
    }

    public static class HotItem {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
