/*
 * Groups a version-two square block into four independent pieces. A Title holds time values and
 * image links, an ActProduct wraps a list of SquareGoodV2Bean with background settings, a
 * PieceActivity lays out ActivityBean items with margin, padding and colour fields, and the fourth
 * piece is a bottom banner of type HomeV2Bean.Banner. The outer class only stores references to
 * these pieces, and each may be null. Nothing ties the pieces together beyond sitting in the same
 * object, and every accessor is a plain read or write without validation.
 */
package com.torsanix.model.home_entity;

import java.util.List;

public class SquareActivityBigV2Bean {
    Title titleInfo;

    public Title getTitleInfo() {
        return titleInfo;
    }

    public void setTitleInfo(Title titleInfo) {
        this.titleInfo = titleInfo;
    }

    /**
     * The three long time fields default to 0 when never set, so a caller comparing currentTime
     * against startTime and endTime cannot tell an unset value from a real zero. No ordering
     * between the three is enforced here.
     */
    public static class Title{
        String activityId;
        long currentTime;
        long startTime;
        long endTime;
        String titleImg;
        String moreUrl;
        String titleHeightType;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public void setTitleImg(String titleImg) {
            this.titleImg = titleImg;
        }

        public String getMoreUrl() {
            return moreUrl;
        }

        public void setMoreUrl(String moreUrl) {
            this.moreUrl = moreUrl;
        }

        public String getTitleHeightType() {
            return titleHeightType;
        }

        public void setTitleHeightType(String titleHeightType) {
            this.titleHeightType = titleHeightType;
        }
    }

    ActProduct actProList;

    public ActProduct getActProList() {
        return actProList;
    }

    public void setActProList(ActProduct actProList) {
        this.actProList = actProList;
    }

    public static class ActProduct{
        //背景
        String backgroundColor;
        /**
         * Kept as a String, not a boolean, so readers compare its text; the value is stored
         * exactly as given.
         */
        String useBgFlag;

        List<SquareGoodV2Bean> zData;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public List<SquareGoodV2Bean> getzData() {
            return zData;
        }

        public void setzData(List<SquareGoodV2Bean> zData) {
            this.zData = zData;
        }

        public String getUseBgFlag() {
            return useBgFlag;
        }

        public void setUseBgFlag(String useBgFlag) {
            this.useBgFlag = useBgFlag;
        }
    }


    PieceActivity actContent;

    public PieceActivity getActContent() {
        return actContent;
    }

    public void setActContent(PieceActivity actContent) {
        this.actContent = actContent;
    }

    public static class PieceActivity{
        String backgroundColor;
        /**
         * Both float fields default to 0f; this class fixes no unit for them and stores whatever
         * the caller passes.
         */
        float marginLR;
        float paddingLR;
        String paddingColor;
        /**
         * A list of lists: each outer element is a group of ActivityBean items, so readers walk
         * two levels. Either level may be null or empty, since nothing here checks.
         */
        List<List<ActivityBean>> actList;
        String noMarginTop;
        /**
         * A flat list held apart from actList; the two are set and read independently.
         */
        List<ActivityBean> specialActList;

        public List<ActivityBean> getSpecialActList() {
            return specialActList;
        }

        public void setSpecialActList(List<ActivityBean> specialActList) {
            this.specialActList = specialActList;
        }

        public String getNoMarginTop() {
            return noMarginTop;
        }

        public void setNoMarginTop(String noMarginTop) {
            this.noMarginTop = noMarginTop;
        }

        public List<List<ActivityBean>> getActList() {
            return actList;
        }

        public void setActList(List<List<ActivityBean>> actList) {
            this.actList = actList;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public float getMarginLR() {
            return marginLR;
        }

        public void setMarginLR(float marginLR) {
            this.marginLR = marginLR;
        }

        public float getPaddingLR() {
            return paddingLR;
        }

        public void setPaddingLR(float paddingLR) {
            this.paddingLR = paddingLR;
        }

        public String getPaddingColor() {
            return paddingColor;
        }

        public void setPaddingColor(String paddingColor) {
            this.paddingColor = paddingColor;
        }
    }

    /**
     * Refers to a nested type of HomeV2Bean rather than one declared here; like the other three
     * parts, it stays null until set.
     */
    HomeV2Bean.Banner bottomBanner;


    public HomeV2Bean.Banner getBottomBanner() {
        return bottomBanner;
    }

    public void setBottomBanner(HomeV2Bean.Banner bottomBanner) {
        this.bottomBanner = bottomBanner;
    }
}
