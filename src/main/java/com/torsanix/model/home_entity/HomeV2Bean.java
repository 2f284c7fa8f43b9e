/*
 * Response wrapper for a second home page layout. Its data is a HomeData that groups background
 * color settings, a promotion flag, theme colors, four Banner sections, a notice section and a
 * list of square activities. Banner and NoticeBanner each pair a use-image flag and a background
 * image with a zData list, holding ActivityBean and NoticeBean entries respectively, and
 * NoticeBanner adds an icon. Every flag is a String, so callers compare text rather than booleans,
 * and any section the payload omits stays null.
 */
package com.torsanix.model.home_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class HomeV2Bean extends BaseEntity {
    HomeData data;

    public HomeData getData() {
        return data;
    }

    public void setData(HomeData data) {
        this.data = data;
    }

    /**
     * This HomeData shares its simple name with HomeBean.HomeData but is a separate nested type,
     * so imports must name the outer class.
     */
    public static class HomeData {
        ListBgColor bgColor;
        Promotion promotion;//是否显示双11
        MobileMallInfo mobileMallInfo;
        Banner banner;//合作富二代
        Banner adver1;//运营banner
        Banner adver2;//新香甜品
        /**
         * Despite its name, moduleList is a single Banner, not a list; its entries are in that
         * Banner's zData.
         */
        Banner moduleList;//入口组
        /**
         * noticeList is likewise a single NoticeBanner, and its entries are in zData.
         */
        NoticeBanner noticeList;//通知栏
        /**
         * squareActList is the only field in HomeData that is a List; every other section wraps
         * its entries in a holder object.
         */
        List<SquareActivityBigV2Bean> squareActList;//热销商品

        public Promotion getPromotion() {
            return promotion;
        }

        public void setPromotion(Promotion promotion) {
            this.promotion = promotion;
        }

        public MobileMallInfo getMobileMallInfo() {
            return mobileMallInfo;
        }

        public void setMobileMallInfo(MobileMallInfo mobileMallInfo) {
            this.mobileMallInfo = mobileMallInfo;
        }

        public ListBgColor getBgColor() {
            return bgColor;
        }

        public void setBgColor(ListBgColor bgColor) {
            this.bgColor = bgColor;
        }
        public Banner getAdver1() {
            return adver1;
        }

        public void setAdver1(Banner adver1) {
            this.adver1 = adver1;
        }

        public Banner getAdver2() {
            return adver2;
        }

        public void setAdver2(Banner adver2) {
            this.adver2 = adver2;
        }

        public Banner getModuleList() {
            return moduleList;
        }

        public void setModuleList(Banner moduleList) {
            this.moduleList = moduleList;
        }

        public NoticeBanner getNoticeList() {
            return noticeList;
        }

        public void setNoticeList(NoticeBanner noticeList) {
            this.noticeList = noticeList;
        }

        public List<SquareActivityBigV2Bean> getSquareActList() {
            return squareActList;
        }

        public void setSquareActList(List<SquareActivityBigV2Bean> squareActList) {
            this.squareActList = squareActList;
        }

        public Banner getBanner() {
            return banner;
        }

        public void setBanner(Banner banner) {
            this.banner = banner;
        }
    }

    /**
     * Banner is reused by four HomeData fields: banner, adver1, adver2 and moduleList.
     */
    public static class Banner {
        private String useImgFlag;//是否有内客
        private String backgroundImg;//背景图
        /**
         * zData is stored and returned as the same list reference, so edits a caller makes to the
         * list change this Banner's contents.
         */
        private List<ActivityBean> zData;

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public void setBackgroundImg(String backgroundImg) {
            this.backgroundImg = backgroundImg;
        }
        public String getUseImgFlag() {
            return useImgFlag;
        }

        public void setUseImgFlag(String useImgFlag) {
            this.useImgFlag = useImgFlag;
        }

        public List<ActivityBean> getzData() {
            return zData;
        }


        public void setzData(List<ActivityBean> zData) {
            this.zData = zData;
        }
    }

    /**
     * NoticeBanner mirrors Banner but holds NoticeBean entries and an extra noticeIcon. The two
     * types share no supertype, so code that handles both must branch.
     */
    public static class NoticeBanner {
        private String useImgFlag;//是否有内客
        private String backgroundImg;//背景图
        private String noticeIcon;//图标
        private List<NoticeBean> zData;
        public String getNoticeIcon() {
            return noticeIcon;
        }

        public void setNoticeIcon(String noticeIcon) {
            this.noticeIcon = noticeIcon;
        }

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public void setBackgroundImg(String backgroundImg) {
            this.backgroundImg = backgroundImg;
        }

        public String getUseImgFlag() {
            return useImgFlag;
        }

        public void setUseImgFlag(String useImgFlag) {
            this.useImgFlag = useImgFlag;
        }

        public List<NoticeBean> getzData() {
            return zData;
        }

        public void setzData(List<NoticeBean> zData) {
            this.zData = zData;
        }
    }

    public static class ListBgColor {
        //背景图颜色
        String useBgFlag;//是否使用纯色背景；1，使用；0，使用图片 会为空
        /**
         * colorValue is kept as a raw string; nothing here checks its color format.
         */
        String colorValue;//背景色

        public String getUseBgFlag() {
            return useBgFlag;
        }

        public void setUseBgFlag(String useBgFlag) {
            this.useBgFlag = useBgFlag;
        }

        public String getColorValue() {
            return colorValue;
        }

        public void setColorValue(String colorValue) {
            this.colorValue = colorValue;
        }
    }

    //主题色
    public static class MobileMallInfo {
        /**
         * All six theme fields are raw strings passed through unchanged; no color parsing or
         * defaulting happens in this class.
         */
        String shareColor;//分享图色
        String shareIcon;//分享图标
        String iconBg;//分享背景色
        String enterColor;//钻石店分割线
        String titleColor;//字体颜色
        String enterBg;//点击钻石店背景色，作废

        public String getIconBg() {
            return iconBg;
        }

        public void setIconBg(String iconBg) {
            this.iconBg = iconBg;
        }

        public String getShareColor() {
            return shareColor;
        }

        public void setShareColor(String shareColor) {
            this.shareColor = shareColor;
        }

        public String getShareIcon() {
            return shareIcon;
        }

        public void setShareIcon(String shareIcon) {
            this.shareIcon = shareIcon;
        }

        public String getEnterColor() {
            return enterColor;
        }

        public void setEnterColor(String enterColor) {
            this.enterColor = enterColor;
        }

        public String getEnterBg() {
            return enterBg;
        }

        public void setEnterBg(String enterBg) {
            this.enterBg = enterBg;
        }
        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }
    }

    public static class Promotion {
        //是否处于大促期间
        String useFlag;//1;在时间段内  0；不在时间段内  null 没有大促任务

        /**
         * Returns the raw string, so callers must handle each of its documented states themselves,
         * including null.
         */
        public String getUseFlag() {
            return useFlag;
        }

        public void setUseFlag(String useFlag) {
            this.useFlag = useFlag;
        }
    }
}
