/*
 * Describes the bottom tab bar of a server-built page: a background colour, a background image URL
 * and an ordered list of TabStyle entries. Each entry has a link, a link type, a name, and
 * tabNormalImg and tabPresessImg images.
 */
package com.torsanix.model.second_page_entity;

import java.io.Serializable;
import java.util.List;

/**
 * The bottom tabs of a server-built page.
 */
public class SecondPageThemeBean implements Serializable {
    /**
     * The colour and the image URL are separate strings. Nothing here picks one over the other or
     * checks the colour format.
     */
    private String tabBackgroundColor;
    private String tabBackgroundUrl;
    /**
     * The list keeps the order in which it was set; nothing here sorts it or removes duplicates.
     */
    private List<TabStyle> tabList;

    public String getTabBackgroundColor() {
        return tabBackgroundColor;
    }

    public void setTabBackgroundColor(String tabBackgroundColor) {
        this.tabBackgroundColor = tabBackgroundColor;
    }

    public String getTabBackgroundUrl() {
        return tabBackgroundUrl;
    }

    public void setTabBackgroundUrl(String tabBackgroundUrl) {
        this.tabBackgroundUrl = tabBackgroundUrl;
    }

    public List<TabStyle> getTabList() {
        return tabList;
    }

    public void setTabList(List<TabStyle> tabList) {
        this.tabList = tabList;
    }

    /**
     * TabStyle must stay Serializable, because serializing this object also serializes each
     * element of tabList, and a non-serializable element throws NotSerializableException.
     */
    public static class TabStyle implements Serializable {
        /**
         * link is stored as plain text, with no check against linkType.
         */
        private String link;
        private String linkType;
        private String tabName;
        private String tabNormalImg;
        private String tabPresessImg;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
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
    }
}
