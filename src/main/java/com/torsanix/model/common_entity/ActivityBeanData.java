/*
 * Models a server-described page as a tree of plain data holders: the outer object carries the
 * page body in data and a templateIndex string, ActivityBean holds page-wide parts, and its
 * floorList holds ActivityItemBean floors. Floors nest, because an ActivityItemBean can carry its
 * own tabFloorList and each TabBean in its tabList carries another list of floors, so one type
 * describes floors at every depth. Except for ThemeInfo's three int colour getters, which derive a
 * colour from defaultBtnColor and fall back to stored ints, every accessor only stores or returns
 * a field without copying or checking. Every nested type implements Serializable, so serializing a
 * page also depends on the outside types it reaches, such as ProductBean and SecondPageThemeBean.
 */
package com.torsanix.model.common_entity;

import android.graphics.Color;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.interface_entity.INoticeBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.second_page_entity.SecondPageThemeBean;
import com.torsanix.utils.ext.ListUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A page built by the server: floors, tabs, theme and the floating parts around them.
 */
public class ActivityBeanData extends BaseEntity {
    /**
     * Null until set; every page part is reached through it, so callers must guard it before
     * reading floors or theme.
     */
    private ActivityBean data;
    /**
     * Held as a String beside data rather than inside it; nothing in this class reads or parses
     * it.
     */
    private String templateIndex;

    public ActivityBean getData() {
        return data;
    }

    public void setData(ActivityBean data) {
        this.data = data;
    }

    public String getTemplateIndex() {
        return templateIndex;
    }

    public void setTemplateIndex(String templateIndex) {
        this.templateIndex = templateIndex;
    }

    /**
     * One entry in a floor's adsList or adsList2, holding a picture, a name, style values and a
     * jumpType with params. All fields except isExpand are private with accessors; isExpand is
     * public and has none.
     */
    public static class ActBean implements Serializable {
        private String actName;
        private String actPicUrl;
        /**
         * Two corner settings coexist, this int and the roundCorner string; nothing here keeps
         * them consistent or picks one over the other.
         */
        private int cornerRadius;
        /**
         * Colour kept as text and not parsed here; ThemeInfo's int colour getters are the only
         * code in this file that calls Color.parseColor.
         */
        private String fontColor;
        /**
         * The boolean fields gotoNewPage and status read false when not set, so an entry that
         * omits them behaves as if both were false.
         */
        private boolean gotoNewPage;
        private String jumpType;
        /**
         * Ordered strings that go with jumpType; the class checks neither their count nor whether
         * they suit the jump type.
         */
        private List<String> params;
        private String roundCorner;
        private boolean status;
        private List<String> storageAlbum;
        private String storageProfile;
        private String tips;
        /**
 * Whether the item is shown unfolded; kept on the item only, not read from the server.
 */
public boolean isExpand;

        public String getActName() {
            return actName;
        }

        public void setActName(String actName) {
            this.actName = actName;
        }

        public String getActPicUrl() {
            return actPicUrl;
        }

        public void setActPicUrl(String actPicUrl) {
            this.actPicUrl = actPicUrl;
        }

        public int getCornerRadius() {
            return cornerRadius;
        }

        public void setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public boolean isGotoNewPage() {
            return gotoNewPage;
        }

        public void setGotoNewPage(boolean gotoNewPage) {
            this.gotoNewPage = gotoNewPage;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public List<String> getParams() {
            return params;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }

        public String getRoundCorner() {
            return roundCorner;
        }

        public void setRoundCorner(String roundCorner) {
            this.roundCorner = roundCorner;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public List<String> getStorageAlbum() {
            return storageAlbum;
        }

        public void setStorageAlbum(List<String> storageAlbum) {
            this.storageAlbum = storageAlbum;
        }

        public String getStorageProfile() {
            return storageProfile;
        }

        public void setStorageProfile(String storageProfile) {
            this.storageProfile = storageProfile;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    /**
     * Page-wide part of the reply: a floor list plus single optional parts such as header, pop-up,
     * splash, floating layer, top floor, search settings and theme. Each is an independent
     * reference that stays null when absent, and nothing here orders them or links one to another.
     */
    public static class ActivityBean implements Serializable {
        /**
         * Page background as a string, distinct from the per-floor backgroundColor in
         * ActivityItemBean and from the one in HeadInfo.
         */
        private String backgroundColor;
        /**
         * Typed with SecondPageThemeBean from another package, so its content and whether it can
         * be serialized are defined there.
         */
        private SecondPageThemeBean channelList;
        private FloatArea floatLayer;
        /**
         * Top level of the floor tree; each ActivityItemBean in it may carry further floors
         * through its own tabFloorList or its tabs.
         */
        private List<ActivityItemBean> floorList;
        /**
         * Null when the reply has no header part; its shareInfo is a further optional level inside
         * it.
         */
        private HeadInfo headInfo;
        private ActivityBean.HomeSearchDto homeSearchDto;
        /**
         * Like the other single parts, this stays null until set and is separate from the floors.
         */
        private PopAdInfo popAd;
        private SplashInfo splashInfo;
        /**
         * The theme is wrapped one level deeper than the other parts: it is read through
         * getThemeContent().getTheme(), guarding both calls.
         */
        private ActivityBean.ThemeContent themeContent;
        /**
         * Kept apart from floorList; TopFloor's appearFloorNum is only a number, not a reference
         * into that list.
         */
        private TopFloor topFloor;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public SecondPageThemeBean getChannelList() {
            return channelList;
        }

        public void setChannelList(SecondPageThemeBean channelList) {
            this.channelList = channelList;
        }

        public FloatArea getFloatLayer() {
            return floatLayer;
        }

        public void setFloatLayer(FloatArea floatLayer) {
            this.floatLayer = floatLayer;
        }

        public List<ActivityItemBean> getFloorList() {
            // Returns the stored list itself, not a copy, so adding or removing floors through it
            // changes this page.
            return floorList;
        }

        public void setFloorList(List<ActivityItemBean> floorList) {
            this.floorList = floorList;
        }

        public HeadInfo getHeadInfo() {
            return headInfo;
        }

        public void setHeadInfo(HeadInfo headInfo) {
            this.headInfo = headInfo;
        }

        public ActivityBean.HomeSearchDto getHomeSearchDto() {
            return homeSearchDto;
        }

        public void setHomeSearchDto(ActivityBean.HomeSearchDto homeSearchDto) {
            this.homeSearchDto = homeSearchDto;
        }

        public PopAdInfo getPopAd() {
            return popAd;
        }

        public void setPopAd(PopAdInfo popAd) {
            this.popAd = popAd;
        }

        public SplashInfo getSplashInfo() {
            return splashInfo;
        }

        public void setSplashInfo(SplashInfo splashInfo) {
            this.splashInfo = splashInfo;
        }

        public ActivityBean.ThemeContent getThemeContent() {
            return themeContent;
        }

        public void setThemeContent(ActivityBean.ThemeContent themeContent) {
            this.themeContent = themeContent;
        }

        public TopFloor getTopFloor() {
            return topFloor;
        }

        public void setTopFloor(TopFloor topFloor) {
            this.topFloor = topFloor;
        }

        /**
         * Search bar settings: a default city as a code and name pair, plus a showLocation flag
         * that reads false when unset.
         */
        public static class HomeSearchDto implements Serializable {
            /**
             * Code and name are set separately, so nothing guarantees they describe the same city.
             */
            private String defaultCityCode;
            private String defaultCityName;
            private boolean showLocation;

            public String getDefaultCityCode() {
                return defaultCityCode;
            }

            public void setDefaultCityCode(String defaultCityCode) {
                this.defaultCityCode = defaultCityCode;
            }

            public String getDefaultCityName() {
                return defaultCityName;
            }

            public void setDefaultCityName(String defaultCityName) {
                this.defaultCityName = defaultCityName;
            }

            public boolean isShowLocation() {
                return showLocation;
            }

            public void setShowLocation(boolean showLocation) {
                this.showLocation = showLocation;
            }
        }

        /**
         * Adds one level of nesting around ThemeInfo and holds nothing else.
         */
        public static class ThemeContent implements Serializable {
            private ThemeInfo theme;

            public ThemeInfo getTheme() {
                return theme;
            }

            public void setTheme(ThemeInfo theme) {
                this.theme = theme;
            }
        }
    }

    /**
     * One floor of the page. It carries a template string beside the int style and viewVersion,
     * content lists such as adsList, adsList2, waresList and tabList, layout numbers, colour
     * strings and nested config objects. tabFloorList makes the type recursive, so a floor can
     * hold child floors of the same shape.
     */
    public static class ActivityItemBean implements Serializable {
        /**
         * Two ad lists of the same ActBean type sit side by side; nothing here merges them or sets
         * an order between them.
         */
        private List<ActBean> adsList;
        private List<ActBean> adsList2;
        /**
         * Null until set; holds the notice list and the settings that go with it.
         */
        private AnnConfig annConfig;
        /**
         * A string carried with the floor and returned unchanged; this class never calls or parses
         * it.
         */
        private String api;
        private String backgroundColor;
        private String backgroundImgUrl;
        /**
         * Float ratio stored as given with no range check, so an unset value reads 0.
         */
        private float bannerWidthRate;
        /**
         * Image string kept beside backgroundImgUrl; both can be set at once and this class picks
         * neither.
         */
        private String changeBgImg;
        /**
         * col and row read 0 when unset, so code that divides by them or loops over them must
         * handle 0 itself.
         */
        private int col;
        private int cornerRadius;
        /**
         * Per-side border values as a list next to the single float externalBorderAll; both can be
         * set at once and this class does not choose between them.
         */
        private List<Integer> externalBorder;
        private float externalBorderAll;
        /**
         * height and width are ints that read 0 when unset; no aspect ratio between them is
         * computed here.
         */
        private int height;
        /**
         * Raw int array returned by reference; its length is never checked, so readers must test
         * it before indexing a side.
         */
        private int[] imagePadding;
        private String indicatorNormalColor;
        private String indicatorPosition;
        private String indicatorPressColor;
        /**
         * Indicator type, position and both indicator colours are strings taken as given; the
         * colours are not parsed here, unlike ThemeInfo's defaultBtnColor.
         */
        private String indicatorType;
        private int innerBorder;
        /**
         * Yes/no settings such as isShowCard and isShowMore are Strings, not booleans, so callers
         * compare text and null is a third possible state.
         */
        private String isShowCard;
        private String isShowMore;
        /**
         * Floor-level jumpType and params; TitleInfo carries its own pair, and nothing here makes
         * the two agree.
         */
        private String jumpType;
        private float leftIconSize;
        private String leftIconUrl;
        /**
         * A count held as a String; turning it into a limit needs parsing, and an empty or
         * non-numeric value is not caught here.
         */
        private String maxShowNum;
        private List<String> params;
        private String roundCorner;
        private int row;
        /**
         * Holds only a hint string and stays null until set.
         */
        private ActivityItemBean.SearchObj searchObj;
        /**
         * The first-level and second-level tab styles are separate objects with partly overlapping
         * fields, each null until set.
         */
        private SecondTabListConfig secondTabListConfig;
        /**
         * Share area style for this floor, separate from HeadInfo's ShareInfo, which holds share
         * content rather than colours.
         */
        private ShareApperance shareApperance;
        /**
         * showSpace and space are stored independently, so a non-zero space with showSpace false
         * can occur.
         */
        private boolean showSpace;
        private int space;
        private int style;
        /**
         * Child floors of this floor; this makes ActivityItemBean recursive, and walking it needs
         * a null check at every level because absent lists stay null.
         */
        private List<ActivityItemBean> tabFloorList;
        /**
         * Tabs of this floor; each TabBean holds its own tabFloorList, a second route to nested
         * floors beside the one above.
         */
        private List<TabBean> tabList;
        private TabListConfig tabListConfig;
        /**
         * Free text stored beside the int style and viewVersion; this class maps none of them to
         * anything.
         */
        private String template;
        private String themeType;
        private TitleInfo titleInfo;
        private String titleText;
        private int viewVersion;
        /**
         * ProductBean items of this floor; waresListConfig is a separate field and may be null
         * while this list is set.
         */
        private List<ProductBean> waresList;
        /**
         * Optional config kept apart from waresList; each can be null independently of the other.
         */
        private WareConfig waresListConfig;
        private int width;

        public List<ActBean> getAdsList() {
            return adsList;
        }

        public void setAdsList(List<ActBean> adsList) {
            this.adsList = adsList;
        }

        public List<ActBean> getAdsList2() {
            return adsList2;
        }

        public void setAdsList2(List<ActBean> adsList2) {
            this.adsList2 = adsList2;
        }

        public AnnConfig getAnnConfig() {
            return annConfig;
        }

        public void setAnnConfig(AnnConfig annConfig) {
            this.annConfig = annConfig;
        }

        public String getApi() {
            return api;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getBackgroundImgUrl() {
            return backgroundImgUrl;
        }

        public void setBackgroundImgUrl(String backgroundImgUrl) {
            this.backgroundImgUrl = backgroundImgUrl;
        }

        public float getBannerWidthRate() {
            return bannerWidthRate;
        }

        public void setBannerWidthRate(float bannerWidthRate) {
            this.bannerWidthRate = bannerWidthRate;
        }

        public String getChangeBgImg() {
            return changeBgImg;
        }

        public void setChangeBgImg(String changeBgImg) {
            this.changeBgImg = changeBgImg;
        }

        public int getCol() {
            return col;
        }

        public void setCol(int col) {
            this.col = col;
        }

        public int getCornerRadius() {
            return cornerRadius;
        }

        public void setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
        }

        public List<Integer> getExternalBorder() {
            return externalBorder;
        }

        public void setExternalBorder(List<Integer> externalBorder) {
            this.externalBorder = externalBorder;
        }

        public float getExternalBorderAll() {
            return externalBorderAll;
        }

        public void setExternalBorderAll(float externalBorderAll) {
            this.externalBorderAll = externalBorderAll;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int[] getImagePadding() {
            // Returns the array itself, so writes into it change this floor's padding.
            return imagePadding;
        }

        public void setImagePadding(int[] imagePadding) {
            this.imagePadding = imagePadding;
        }

        public String getIndicatorNormalColor() {
            return indicatorNormalColor;
        }

        public void setIndicatorNormalColor(String indicatorNormalColor) {
            this.indicatorNormalColor = indicatorNormalColor;
        }

        public String getIndicatorPosition() {
            return indicatorPosition;
        }

        public void setIndicatorPosition(String indicatorPosition) {
            this.indicatorPosition = indicatorPosition;
        }

        public String getIndicatorPressColor() {
            return indicatorPressColor;
        }

        public void setIndicatorPressColor(String indicatorPressColor) {
            this.indicatorPressColor = indicatorPressColor;
        }

        public String getIndicatorType() {
            return indicatorType;
        }

        public void setIndicatorType(String indicatorType) {
            this.indicatorType = indicatorType;
        }

        public int getInnerBorder() {
            return innerBorder;
        }

        public void setInnerBorder(int innerBorder) {
            this.innerBorder = innerBorder;
        }

        public String getIsShowCard() {
            return isShowCard;
        }

        public void setIsShowCard(String isShowCard) {
            this.isShowCard = isShowCard;
        }

        public String getIsShowMore() {
            return isShowMore;
        }

        public void setIsShowMore(String isShowMore) {
            this.isShowMore = isShowMore;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public float getLeftIconSize() {
            return leftIconSize;
        }

        public void setLeftIconSize(float leftIconSize) {
            this.leftIconSize = leftIconSize;
        }

        public String getLeftIconUrl() {
            return leftIconUrl;
        }

        public void setLeftIconUrl(String leftIconUrl) {
            this.leftIconUrl = leftIconUrl;
        }

        public String getMaxShowNum() {
            return maxShowNum;
        }

        public void setMaxShowNum(String maxShowNum) {
            this.maxShowNum = maxShowNum;
        }

        public List<String> getParams() {
            return params;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }

        public String getRoundCorner() {
            return roundCorner;
        }

        public void setRoundCorner(String roundCorner) {
            this.roundCorner = roundCorner;
        }

        public int getRow() {
            return row;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public ActivityItemBean.SearchObj getSearchObj() {
            return searchObj;
        }

        public void setSearchObj(ActivityItemBean.SearchObj searchObj) {
            this.searchObj = searchObj;
        }

        public SecondTabListConfig getSecondTabListConfig() {
            return secondTabListConfig;
        }

        public void setSecondTabListConfig(SecondTabListConfig secondTabListConfig) {
            this.secondTabListConfig = secondTabListConfig;
        }

        public ShareApperance getShareApperance() {
            return shareApperance;
        }

        public void setShareApperance(ShareApperance shareApperance) {
            this.shareApperance = shareApperance;
        }

        public boolean isShowSpace() {
            return showSpace;
        }

        public void setShowSpace(boolean showSpace) {
            this.showSpace = showSpace;
        }

        public int getSpace() {
            return space;
        }

        public void setSpace(int space) {
            this.space = space;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public List<ActivityItemBean> getTabFloorList() {
            return tabFloorList;
        }

        public void setTabFloorList(List<ActivityItemBean> tabFloorList) {
            this.tabFloorList = tabFloorList;
        }

        public List<TabBean> getTabList() {
            return tabList;
        }

        public void setTabList(List<TabBean> tabList) {
            this.tabList = tabList;
        }

        public TabListConfig getTabListConfig() {
            return tabListConfig;
        }

        public void setTabListConfig(TabListConfig tabListConfig) {
            this.tabListConfig = tabListConfig;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getThemeType() {
            return themeType;
        }

        public void setThemeType(String themeType) {
            this.themeType = themeType;
        }

        public TitleInfo getTitleInfo() {
            return titleInfo;
        }

        public void setTitleInfo(TitleInfo titleInfo) {
            this.titleInfo = titleInfo;
        }

        public String getTitleText() {
            return titleText;
        }

        public void setTitleText(String titleText) {
            this.titleText = titleText;
        }

        public int getViewVersion() {
            return viewVersion;
        }

        public void setViewVersion(int viewVersion) {
            this.viewVersion = viewVersion;
        }

        public List<ProductBean> getWaresList() {
            return waresList;
        }

        public void setWaresList(List<ProductBean> waresList) {
            this.waresList = waresList;
        }

        public WareConfig getWaresListConfig() {
            return waresListConfig;
        }

        public void setWaresListConfig(WareConfig waresListConfig) {
            this.waresListConfig = waresListConfig;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public static class SearchObj implements Serializable {
            private String hint;

            public String getHint() {
                return hint;
            }

            public void setHint(String hint) {
                this.hint = hint;
            }
        }
    }

    /**
     * Settings for a floor's notice list: two image strings, a useImgFlag string, and the Notice
     * entries.
     */
    public static class AnnConfig implements Serializable {
        private String backgroundImg;
        /**
         * Notices in list order as set; no code here reorders them by their own position values.
         */
        private List<AnnConfig.Notice> noticeList;
        private String pictureUrl;
        /**
         * A flag held as a String; nothing here ties it to pictureUrl, so both may be set or both
         * null.
         */
        private String useImgFlag;

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public void setBackgroundImg(String backgroundImg) {
            this.backgroundImg = backgroundImg;
        }

        public List<AnnConfig.Notice> getNoticeList() {
            return noticeList;
        }

        public void setNoticeList(List<AnnConfig.Notice> noticeList) {
            this.noticeList = noticeList;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getUseImgFlag() {
            return useImgFlag;
        }

        public void setUseImgFlag(String useImgFlag) {
            this.useImgFlag = useImgFlag;
        }

        /**
         * One notice entry, also usable as an INoticeBean; it holds text, icons, a URL, a jumpType
         * with params, an int position and an optional product list.
         */
        public static class Notice implements INoticeBean, Serializable {
            private String jumpType;
            private String noticeContent;
            private String noticeIcon;
            /**
             * Text id; duplicate ids across notices are not detected here.
             */
            private String noticeId;
            private String noticeLeftIcon;
            private String noticeTitle;
            /**
             * URL string kept beside jumpType and params; the class does not say which of them
             * takes precedence.
             */
            private String noticeUrl;
            private List<String> params;
            /**
             * Reads 0 when unset and is not checked against the notice's index in noticeList.
             */
            private int position;
            /**
             * Products attached to a single notice, independent of the floor's own waresList.
             */
            private List<ProductBean> waresList;

            public String getJumpType() {
                return jumpType;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public String getNoticeContent() {
                return noticeContent;
            }

            public void setNoticeContent(String noticeContent) {
                this.noticeContent = noticeContent;
            }

            public String getNoticeIcon() {
                return noticeIcon;
            }

            public void setNoticeIcon(String noticeIcon) {
                this.noticeIcon = noticeIcon;
            }

            public String getNoticeId() {
                return noticeId;
            }

            public void setNoticeId(String noticeId) {
                this.noticeId = noticeId;
            }

            public String getNoticeLeftIcon() {
                return noticeLeftIcon;
            }

            public void setNoticeLeftIcon(String noticeLeftIcon) {
                this.noticeLeftIcon = noticeLeftIcon;
            }

            public String getNoticeTitle() {
                return noticeTitle;
            }

            public void setNoticeTitle(String noticeTitle) {
                this.noticeTitle = noticeTitle;
            }

            public String getNoticeUrl() {
                return noticeUrl;
            }

            public void setNoticeUrl(String noticeUrl) {
                this.noticeUrl = noticeUrl;
            }

            public List<String> getParams() {
                return params;
            }

            public void setParams(List<String> params) {
                this.params = params;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public List<ProductBean> getWaresList() {
                return waresList;
            }

            public void setWaresList(List<ProductBean> waresList) {
                this.waresList = waresList;
            }
        }
    }

    /**
     * Settings of the page's floating layer: a picture, a position string, a jumpType with params,
     * and an isDragEnable string; all are text or lists and none is parsed here.
     */
    public static class FloatArea implements Serializable {
        /**
         * A String rather than a boolean, so null, empty or any other text can arrive and callers
         * decide how to read it.
         */
        private String isDragEnable;
        private String jumpType;
        private List<String> params;
        private String pictureUrl;
        /**
         * Position as free text; no coordinate or value check is applied here.
         */
        private String position;

        public String getIsDragEnable() {
            return isDragEnable;
        }

        public void setIsDragEnable(String isDragEnable) {
            this.isDragEnable = isDragEnable;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public List<String> getParams() {
            return params;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }

    /**
     * Page header settings: a colour, a title name and image, a naTypes string list, and share
     * data in ShareInfo.
     */
    public static class HeadInfo implements Serializable {
        private String backgroundColor;
        /**
         * Strings taken as given; duplicates and order are kept exactly as set.
         */
        private List<String> naTypes;
        /**
         * Null when the header has no share data, so its fields should be read only after a check.
         */
        private ShareInfo shareInfo;
        /**
         * Image and name are independent; both, one or neither may be set.
         */
        private String titleImgUrl;
        private String titleName;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public List<String> getNaTypes() {
            return naTypes;
        }

        public void setNaTypes(List<String> naTypes) {
            this.naTypes = naTypes;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        public String getTitleImgUrl() {
            return titleImgUrl;
        }

        public void setTitleImgUrl(String titleImgUrl) {
            this.titleImgUrl = titleImgUrl;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }
    }

    /**
     * Pop-up settings: a picture URL and an h5Link held together with a contentType string, size
     * ints, an anim string, a percent int and a jumpType with params; nothing here selects between
     * the picture and the link.
     */
    public static class PopAdInfo implements Serializable {
        private String actPicUrl;
        private String anim;
        /**
         * contentWidth and contentHeight read 0 when unset, so any scaling based on them must
         * handle 0 to avoid an empty size or a division by zero.
         */
        private int contentHeight;
        private String contentType;
        private int contentWidth;
        private String h5Link;
        private String jumpType;
        private List<String> params;
        /**
         * An int with no range check here; a value outside 0 to 100 is stored as given.
         */
        private int percent;

        public String getActPicUrl() {
            return actPicUrl;
        }

        public void setActPicUrl(String actPicUrl) {
            this.actPicUrl = actPicUrl;
        }

        public String getAnim() {
            return anim;
        }

        public void setAnim(String anim) {
            this.anim = anim;
        }

        public int getContentHeight() {
            return contentHeight;
        }

        public void setContentHeight(int contentHeight) {
            this.contentHeight = contentHeight;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public int getContentWidth() {
            return contentWidth;
        }

        public void setContentWidth(int contentWidth) {
            this.contentWidth = contentWidth;
        }

        public String getH5Link() {
            return h5Link;
        }

        public void setH5Link(String h5Link) {
            this.h5Link = h5Link;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public List<String> getParams() {
            return params;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }
    }

    /**
     * Second-level tab entry of a TabBean: a name, an id string and a categoryLevel string.
     */
    public static class SecondTabBean implements Serializable {
        /**
         * Category level kept as text, as in TabBean, so comparisons between the two are string
         * comparisons.
         */
        private String categoryLevel;
        private String name;
        private String secondTabId;

        public String getCategoryLevel() {
            return categoryLevel;
        }

        public void setCategoryLevel(String categoryLevel) {
            this.categoryLevel = categoryLevel;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSecondTabId() {
            return secondTabId;
        }

        public void setSecondTabId(String secondTabId) {
            this.secondTabId = secondTabId;
        }
    }

    /**
     * Style settings for second-level tabs: colours as strings, two float borders and an int text
     * size, each reading 0 or null when unset.
     */
    public static class SecondTabListConfig implements Serializable {
        private String backgroundColor;
        /**
         * Floats here, while ActivityItemBean's externalBorder is a list and TabListConfig's
         * innerBorder is an int; no conversion between these forms happens in this file.
         */
        private float externalBorder;
        private float innerBorder;
        /**
         * Normal and selected colours for items and titles are separate strings; none falls back
         * to another when missing.
         */
        private String normalItemBgColor;
        private String selectItemBgColor;
        private String titleChoosedColor;
        private String titleTextColor;
        /**
         * Reads 0 when unset, so callers that size text from it need their own fallback for 0.
         */
        private int titleTextSize;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public float getExternalBorder() {
            return externalBorder;
        }

        public void setExternalBorder(float externalBorder) {
            this.externalBorder = externalBorder;
        }

        public float getInnerBorder() {
            return innerBorder;
        }

        public void setInnerBorder(float innerBorder) {
            this.innerBorder = innerBorder;
        }

        public String getNormalItemBgColor() {
            return normalItemBgColor;
        }

        public void setNormalItemBgColor(String normalItemBgColor) {
            this.normalItemBgColor = normalItemBgColor;
        }

        public String getSelectItemBgColor() {
            return selectItemBgColor;
        }

        public void setSelectItemBgColor(String selectItemBgColor) {
            this.selectItemBgColor = selectItemBgColor;
        }

        public String getTitleChoosedColor() {
            return titleChoosedColor;
        }

        public void setTitleChoosedColor(String titleChoosedColor) {
            this.titleChoosedColor = titleChoosedColor;
        }

        public String getTitleTextColor() {
            return titleTextColor;
        }

        public void setTitleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
        }

        public int getTitleTextSize() {
            return titleTextSize;
        }

        public void setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
        }
    }

    /**
     * Colours and image URLs for a floor's share area, all kept as strings and returned unchanged.
     */
    public static class ShareApperance implements Serializable {
        private String iconBgUrl;
        private String shareIconUrl;
        private String shareTextColor;
        private String subTitleBackgroundUrl;
        private String subTitleColor;
        private String titleTextColor;

        public String getIconBgUrl() {
            return iconBgUrl;
        }

        public void setIconBgUrl(String iconBgUrl) {
            this.iconBgUrl = iconBgUrl;
        }

        public String getShareIconUrl() {
            return shareIconUrl;
        }

        public void setShareIconUrl(String shareIconUrl) {
            this.shareIconUrl = shareIconUrl;
        }

        public String getShareTextColor() {
            return shareTextColor;
        }

        public void setShareTextColor(String shareTextColor) {
            this.shareTextColor = shareTextColor;
        }

        public String getSubTitleBackgroundUrl() {
            return subTitleBackgroundUrl;
        }

        public void setSubTitleBackgroundUrl(String subTitleBackgroundUrl) {
            this.subTitleBackgroundUrl = subTitleBackgroundUrl;
        }

        public String getSubTitleColor() {
            return subTitleColor;
        }

        public void setSubTitleColor(String subTitleColor) {
            this.subTitleColor = subTitleColor;
        }

        public String getTitleTextColor() {
            return titleTextColor;
        }

        public void setTitleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
        }
    }

    /**
     * Content for sharing the page as title, text, logo and URL strings; none is required or
     * checked.
     */
    public static class ShareInfo implements Serializable {
        private String shareContent;
        private String shareLogo;
        private String shareTitle;
        /**
         * Returned exactly as set; no URL syntax check is made.
         */
        private String shareUrl;

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareLogo() {
            return shareLogo;
        }

        public void setShareLogo(String shareLogo) {
            this.shareLogo = shareLogo;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    /**
     * Holds only a jumpType and its params, each null until set.
     */
    public static class SplashInfo implements Serializable {
        private String jumpType;
        private List<String> params;

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public List<String> getParams() {
            return params;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }
    }

    /**
     * One tab of a floor. It names the tab, tags it with belongType, categoryLevel, groupId and an
     * isCategory string, and holds both second-level tabs and its own floors, so the floor tree
     * can branch through tabs.
     */
    public static class TabBean implements Serializable {
        private String belongType;
        private String categoryLevel;
        /**
         * Int count that reads 0 when unset; it is stored separately and never checked against the
         * size of tabFloorList.
         */
        private int floorNum;
        private String groupId;
        /**
         * Yes/no value held as a String, so callers compare its text and null is possible.
         */
        private String isCategory;
        private String name;
        /**
         * Second-level tabs of this tab; they carry only names, ids and levels, not floors.
         */
        private List<SecondTabBean> secondTabList;
        /**
         * Floors belonging to this tab, of the same ActivityItemBean type as the page's floors, so
         * they may nest further.
         */
        private List<ActivityItemBean> tabFloorList;

        public String getBelongType() {
            return belongType;
        }

        public void setBelongType(String belongType) {
            this.belongType = belongType;
        }

        public String getCategoryLevel() {
            return categoryLevel;
        }

        public void setCategoryLevel(String categoryLevel) {
            this.categoryLevel = categoryLevel;
        }

        public int getFloorNum() {
            return floorNum;
        }

        public void setFloorNum(int floorNum) {
            this.floorNum = floorNum;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getIsCategory() {
            return isCategory;
        }

        public void setIsCategory(String isCategory) {
            this.isCategory = isCategory;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SecondTabBean> getSecondTabList() {
            return secondTabList;
        }

        public void setSecondTabList(List<SecondTabBean> secondTabList) {
            this.secondTabList = secondTabList;
        }

        public List<ActivityItemBean> getTabFloorList() {
            return tabFloorList;
        }

        public void setTabFloorList(List<ActivityItemBean> tabFloorList) {
            this.tabFloorList = tabFloorList;
        }
    }

    /**
     * Style settings for a floor's tab bar: colours, a line switch with its colour and height,
     * border sizes, a title size and a titleAheadImgRes string.
     */
    public static class TabListConfig implements Serializable {
        private String backgroundColor;
        private float externalBorder;
        private int innerBorder;
        /**
         * A String flag, so lineColor and lineHeight are stored whatever its text says.
         */
        private String isShowLine;
        private String lineColor;
        private float lineHeight;
        /**
         * A string held as given; this class does not resolve it to an image.
         */
        private String titleAheadImgRes;
        private String titleChoosedColor;
        private String titleTextColor;
        private int titleTextSize;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public float getExternalBorder() {
            return externalBorder;
        }

        public void setExternalBorder(float externalBorder) {
            this.externalBorder = externalBorder;
        }

        public int getInnerBorder() {
            return innerBorder;
        }

        public void setInnerBorder(int innerBorder) {
            this.innerBorder = innerBorder;
        }

        public String getIsShowLine() {
            return isShowLine;
        }

        public void setIsShowLine(String isShowLine) {
            this.isShowLine = isShowLine;
        }

        public String getLineColor() {
            return lineColor;
        }

        public void setLineColor(String lineColor) {
            this.lineColor = lineColor;
        }

        public float getLineHeight() {
            return lineHeight;
        }

        public void setLineHeight(float lineHeight) {
            this.lineHeight = lineHeight;
        }

        public String getTitleAheadImgRes() {
            return titleAheadImgRes;
        }

        public void setTitleAheadImgRes(String titleAheadImgRes) {
            this.titleAheadImgRes = titleAheadImgRes;
        }

        public String getTitleChoosedColor() {
            return titleChoosedColor;
        }

        public void setTitleChoosedColor(String titleChoosedColor) {
            this.titleChoosedColor = titleChoosedColor;
        }

        public String getTitleTextColor() {
            return titleTextColor;
        }

        public void setTitleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
        }

        public int getTitleTextSize() {
            return titleTextSize;
        }

        public void setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
        }
    }

    /**
     * Theme colours and image strings for several screens. Most fields are stored as given, but
     * the three int colour getters derive their value from the defaultBtnColor list and fall back
     * to the stored ints only when ListUtils.isEmpty reports that list empty.
     */
    public static class ThemeInfo implements Serializable {
        /**
         * categoryClearingColor, categoryToolbarBgColor and homePageToolbarBgColor are colour
         * string lists that, unlike defaultBtnColor, no getter here parses.
         */
        private List<String> categoryClearingColor;
        private List<String> categoryToolbarBgColor;
        private String categoryaddProductImage;
        /**
         * Read by getIntDefaultColor, getIntStartColor and getIntEndColor: the first entry feeds
         * default and start, the last feeds end. Each entry used must be in a format
         * Color.parseColor accepts, or those getters throw IllegalArgumentException.
         */
        private List<String> defaultBtnColor;
        private List<String> homePageToolbarBgColor;
        // MyResources' own colours, kept while the theme has no defaultBtnColor
        private int intDefaultColor = 0xFFF88210;
        /**
         * Start and end fallbacks are separate stored values, so with an empty list the start and
         * end getters can return two different colours, while with a one-entry list they return
         * the same parsed colour.
         */
        private int intEndColor = 0xFFFE543B;
        private int intStartColor = 0xFFFF8C3B;
        /**
         * The person fields are single strings taken as given; unlike defaultBtnColor, none is
         * parsed into a colour here.
         */
        private String personDelivered;
        private String personHeadBg;
        private String personPendingPayment;
        private String personReceiveGoods;
        private String personRefundOrAfterSales;
        private String personSignOut;
        private String personWaitConfirm;
        /**
         * productAddShoppingCart, productBuyNow and switchBg are string lists returned by
         * reference with no parsing.
         */
        private List<String> productAddShoppingCart;
        private List<String> productBuyNow;
        private List<String> switchBg;

        public List<String> getCategoryClearingColor() {
            return categoryClearingColor;
        }

        public void setCategoryClearingColor(List<String> categoryClearingColor) {
            this.categoryClearingColor = categoryClearingColor;
        }

        public List<String> getCategoryToolbarBgColor() {
            return categoryToolbarBgColor;
        }

        public void setCategoryToolbarBgColor(List<String> categoryToolbarBgColor) {
            this.categoryToolbarBgColor = categoryToolbarBgColor;
        }

        public String getCategoryaddProductImage() {
            return categoryaddProductImage;
        }

        public void setCategoryaddProductImage(String categoryaddProductImage) {
            this.categoryaddProductImage = categoryaddProductImage;
        }

        public List<String> getDefaultBtnColor() {
            return defaultBtnColor;
        }

        public void setDefaultBtnColor(List<String> defaultBtnColor) {
            this.defaultBtnColor = defaultBtnColor;
        }

        public List<String> getHomePageToolbarBgColor() {
            return homePageToolbarBgColor;
        }

        public void setHomePageToolbarBgColor(List<String> homePageToolbarBgColor) {
            this.homePageToolbarBgColor = homePageToolbarBgColor;
        }

        /**
         * Returns the stored int when defaultBtnColor is empty; otherwise parses the first entry
         * and ignores intDefaultColor. Example: ["#FF0000", "#0000FF"] gives
         * Color.parseColor("#FF0000"), which is 0xFFFF0000.
         */
        public int getIntDefaultColor() {
            return ListUtils.isEmpty(defaultBtnColor) ? intDefaultColor : Color.parseColor(defaultBtnColor.get(0));
        }

        /**
         * Changes only the fallback; while defaultBtnColor is non-empty the getter keeps returning
         * the parsed first entry, so this call has no visible effect.
         */
        public void setIntDefaultColor(int intDefaultColor) {
            this.intDefaultColor = intDefaultColor;
        }

        /**
         * Parses the last entry at index size() - 1. With ["#FF0000", "#0000FF"] that is index 1,
         * giving 0xFF0000FF; with a single entry, start, end and default all come out the same
         * colour.
         */
        public int getIntEndColor() {
            return ListUtils.isEmpty(defaultBtnColor) ? intEndColor : Color.parseColor(defaultBtnColor.get(defaultBtnColor.size() - 1));
        }

        /**
         * Like the other two colour setters, this changes only the value returned while the list
         * is empty.
         */
        public void setIntEndColor(int intEndColor) {
            this.intEndColor = intEndColor;
        }

        /**
         * Reads the same first entry as getIntDefaultColor, so the two return equal values
         * whenever defaultBtnColor is non-empty and differ only through their stored fallbacks.
         */
        public int getIntStartColor() {
            return ListUtils.isEmpty(defaultBtnColor) ? intStartColor : Color.parseColor(defaultBtnColor.get(0));
        }

        public void setIntStartColor(int intStartColor) {
            this.intStartColor = intStartColor;
        }

        public String getPersonDelivered() {
            return personDelivered;
        }

        public void setPersonDelivered(String personDelivered) {
            this.personDelivered = personDelivered;
        }

        public String getPersonHeadBg() {
            return personHeadBg;
        }

        public void setPersonHeadBg(String personHeadBg) {
            this.personHeadBg = personHeadBg;
        }

        public String getPersonPendingPayment() {
            return personPendingPayment;
        }

        public void setPersonPendingPayment(String personPendingPayment) {
            this.personPendingPayment = personPendingPayment;
        }

        public String getPersonReceiveGoods() {
            return personReceiveGoods;
        }

        public void setPersonReceiveGoods(String personReceiveGoods) {
            this.personReceiveGoods = personReceiveGoods;
        }

        public String getPersonRefundOrAfterSales() {
            return personRefundOrAfterSales;
        }

        public void setPersonRefundOrAfterSales(String personRefundOrAfterSales) {
            this.personRefundOrAfterSales = personRefundOrAfterSales;
        }

        public String getPersonSignOut() {
            return personSignOut;
        }

        public void setPersonSignOut(String personSignOut) {
            this.personSignOut = personSignOut;
        }

        public String getPersonWaitConfirm() {
            return personWaitConfirm;
        }

        public void setPersonWaitConfirm(String personWaitConfirm) {
            this.personWaitConfirm = personWaitConfirm;
        }

        public List<String> getProductAddShoppingCart() {
            return productAddShoppingCart;
        }

        public void setProductAddShoppingCart(List<String> productAddShoppingCart) {
            this.productAddShoppingCart = productAddShoppingCart;
        }

        public List<String> getProductBuyNow() {
            return productBuyNow;
        }

        public void setProductBuyNow(List<String> productBuyNow) {
            this.productBuyNow = productBuyNow;
        }

        public List<String> getSwitchBg() {
            return switchBg;
        }

        public void setSwitchBg(List<String> switchBg) {
            this.switchBg = switchBg;
        }
    }

    /**
     * Floor title data: title and subTitle strings, a float height and an int width, and a
     * jumpType with params.
     */
    public static class TitleInfo implements Serializable {
        /**
         * height is a float while width is an int; no conversion or ratio between them is applied
         * here.
         */
        private float height;
        private String jumpType;
        private List<String> params;
        private String subTitle;
        private String title;
        private int width;

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public List<String> getParams() {
            return params;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Top floor settings: a picture, a float height, an appearFloorNum int and a jumpType with
     * params.
     */
    public static class TopFloor implements Serializable {
        private String actPicUrl;
        /**
         * Int count that reads 0 when unset; it is not checked against the length of
         * ActivityBean's floorList.
         */
        private int appearFloorNum;
        private float height;
        private String jumpType;
        private List<String> params;

        public String getActPicUrl() {
            return actPicUrl;
        }

        public void setActPicUrl(String actPicUrl) {
            this.actPicUrl = actPicUrl;
        }

        public int getAppearFloorNum() {
            return appearFloorNum;
        }

        public void setAppearFloorNum(int appearFloorNum) {
            this.appearFloorNum = appearFloorNum;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public List<String> getParams() {
            return params;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }
    }

    /**
     * Three strings, direction, mainPriceColor and titleTextColor, stored as given; none is parsed
     * or validated here.
     */
    public static class WareConfig implements Serializable {
        /**
         * Free text; its allowed values are neither listed nor checked in this class.
         */
        private String direction;
        private String mainPriceColor;
        private String titleTextColor;

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getMainPriceColor() {
            return mainPriceColor;
        }

        public void setMainPriceColor(String mainPriceColor) {
            this.mainPriceColor = mainPriceColor;
        }

        public String getTitleTextColor() {
            return titleTextColor;
        }

        public void setTitleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
        }
    }
}
