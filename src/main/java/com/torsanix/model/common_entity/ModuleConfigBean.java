/*
 * Response wrapper on BaseEntity whose data describes a tab layout: a background image string and
 * a list of TabConfig entries, each holding an id, a type, two image strings and a link. The types
 * only store values; none of them validates, sorts or removes duplicate tabs, so the list order
 * and contents are exactly what was set.
 */
package com.torsanix.model.common_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class ModuleConfigBean extends BaseEntity {
    /**
     * Null until set; getData creates no default.
     */
    private ModuleConfig data;

    public ModuleConfig getData() {
        return data;
    }

    public void setData(ModuleConfig data) {
        this.data = data;
    }

    public static class ModuleConfig {
        private String tabBgImg;
        /**
         * May be null or empty; callers that iterate the tabs must handle both.
         */
        private List<TabConfig> tabList;

        public String getTabBgImg() {
            return tabBgImg;
        }

        public void setTabBgImg(String tabBgImg) {
            this.tabBgImg = tabBgImg;
        }

        public List<TabConfig> getTabList() {
            return tabList;
        }

        public void setTabList(List<TabConfig> tabList) {
            this.tabList = tabList;
        }

        public static class TabConfig {
            private String tabId;
            /**
             * Kept as a string that this class never interprets.
             */
            private String tabType;
            private String tabNormalImg;
            private String tabPresessImg;
            private String tabUrl;


            public String getTabId() {
                return tabId;
            }

            public void setTabId(String tabId) {
                this.tabId = tabId;
            }

            public String getTabNormalImg() {
                return tabNormalImg;
            }

            public void setTabNormalImg(String tabNormalImg) {
                this.tabNormalImg = tabNormalImg;
            }

            public String getTabPresessImg() {
                return tabPresessImg;
            }

            public void setTabPresessImg(String tabPresessImg) {
                this.tabPresessImg = tabPresessImg;
            }

            public String getTabUrl() {
                return tabUrl;
            }

            public void setTabUrl(String tabUrl) {
                this.tabUrl = tabUrl;
            }

            public String getTabType() {
                return tabType;
            }

            public void setTabType(String tabType) {
                this.tabType = tabType;
            }
        }

    }
}
