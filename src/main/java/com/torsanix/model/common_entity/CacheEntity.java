/*
 * Holds a settings payload as CacheInfo under data, on top of BaseEntity. CacheInfo mixes plain
 * string and int flags with nested objects: medal values in RoleInfo, platform settings in
 * AndroidSettingInfo and RNInfo, payment options in PayMethod, UnionPay and H5PayConfig, links in
 * ScoreInfo, tip texts in CertificationInfo and red-packet timing in RedPacketRule. Several
 * CacheInfo getters build an empty nested object on first access and keep it, so calls such as
 * getAndroid().getFrescoResumeFlag() need no null check, while the other nested getters return
 * null when nothing was set. RedPacketRule stores times as text and converts them to int on read.
 */
package com.torsanix.model.common_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class CacheEntity extends BaseEntity {
    /**
     * Null until setData is called; getData creates no default, so unlike the lazy getters inside
     * CacheInfo it can return null.
     */
    private CacheInfo data;

    public CacheInfo getData() {
        return data;
    }

    public void setData(CacheInfo data) {
        this.data = data;
    }


    /**
     * Each nested field is either created on first read (payMethod, businessKnow, marketStudy,
     * scoreInfo, roleInfo, android, redPacket) or returned as stored and possibly null
     * (certificationInfo, h5PayConfig); every string flag defaults to null except isV4.
     */
    public static class CacheInfo {

        //首页活动 1:活动中
        private String isShowsShare;

        //升级彩蛋文案
        private String shopUpgradeContent;


        //判断行wms 还是pms()
        private String updatePlaceFlag;
        /**
         * 0代表老版，1代表新版
         */
        private String isV4 = "0";

        /**
         * Plain text, null until set; no default is applied here, unlike isV4 which starts as "0".
         */
        private String registerSellerSuccessTip;
        /**
         * 告知平台方（跨仓用到）
         */
        private String buyDingHuoTongTip;

        /**
         * Kept as a string flag that this class never interprets, so callers compare its text
         * themselves and must cope with null.
         */
        private String isShowPendingOrder;

        /**
         * 区分列表模式。
         * RN<列表模式 2.0>，动态配置文件配什么返回什么
         * 1:RN<列表模式 1.0>
         * 2:列表模式 2.0分组
         * 3:列表模式 2.0不分组
         */
        private int productListModel = 0;
        //首页url
        private String homeConfigUrl;
        /**
         * 角色等级
         */
        private RoleInfo roleInfo;

        //用户与rn的缓存文件key
        private String userCache;

        //首页rn缓存开关
        private String homeCache;
        //android端配置
        private AndroidSettingInfo android;

        /**
         * Created on first read by getBusinessKnow, like marketStudy and scoreInfo below; all
         * three share the ScoreInfo shape but are separate instances.
         */
        private ScoreInfo businessKnow;

        private ScoreInfo marketStudy;

        /**
         * 保证金配置
         */
        private ScoreInfo scoreInfo;
        /**
         * 认证提示配置
         */
        private CertificationInfo certificationInfo;

        /**
         * No lazy default: getH5PayConfig returns null when no such object was set, so check it
         * before reading useH5Pay.
         */
        private H5PayConfig h5PayConfig;


        /**
         * Built on the first getPayMethod call if absent; a fresh PayMethod has both enable ints
         * at 0 and null wxPayUrl and unionPay.
         */
        private PayMethod payMethod;


        /**
         * Built on the first getRedPacket call if absent, in which case every time getter reports
         * -1 because all its strings are null.
         */
        private RedPacketRule redPacket;

        public H5PayConfig getH5PayConfig() {
            return h5PayConfig;
        }

        public void setH5PayConfig(H5PayConfig h5PayConfig) {
            this.h5PayConfig = h5PayConfig;
        }

        public String getRegisterSellerSuccessTip() {
            return registerSellerSuccessTip;
        }

        public void setRegisterSellerSuccessTip(String registerSellerSuccessTip) {
            this.registerSellerSuccessTip = registerSellerSuccessTip;
        }

        public String getBuyDingHuoTongTip() {
            return buyDingHuoTongTip;
        }

        public void setBuyDingHuoTongTip(String buyDingHuoTongTip) {
            this.buyDingHuoTongTip = buyDingHuoTongTip;
        }

        public String getIsShowPendingOrder() {
            return isShowPendingOrder;
        }

        public void setIsShowPendingOrder(String isShowPendingOrder) {
            this.isShowPendingOrder = isShowPendingOrder;
        }

        public String getIsShowsShare() {
            return isShowsShare;
        }

        public void setIsShowsShare(String isShowsShare) {
            this.isShowsShare = isShowsShare;
        }

        public String getShopUpgradeContent() {
            return shopUpgradeContent;
        }

        public void setShopUpgradeContent(String shopUpgradeContent) {
            this.shopUpgradeContent = shopUpgradeContent;
        }

        public PayMethod getPayMethod() {
            // Storing the new default means later calls return the same object, so values set on
            // it through its setters stay in this CacheInfo.
            if (payMethod == null) {
                payMethod = new PayMethod();
            }
            return payMethod;
        }

        public void setPayMethod(PayMethod payMethod) {
            this.payMethod = payMethod;
        }

        public ScoreInfo getBusinessKnow() {
            // Same lazy pattern as getPayMethod: an absent businessKnow becomes a ScoreInfo with
            // enable 0 and null links.
            if (businessKnow == null) {
                businessKnow = new ScoreInfo();
            }
            return businessKnow;
        }

        public void setBusinessKnow(ScoreInfo businessKnow) {
            this.businessKnow = businessKnow;
        }

        public ScoreInfo getMarketStudy() {
            // Lazily creates an independent ScoreInfo; it is not shared with businessKnow or
            // scoreInfo.
            if (marketStudy == null) {
                marketStudy = new ScoreInfo();
            }
            return marketStudy;
        }

        public void setMarketStudy(ScoreInfo marketStudy) {
            this.marketStudy = marketStudy;
        }

        public ScoreInfo getScoreInfo() {
            // Same lazy default as the two getters above, giving enable 0 when nothing was set.
            if (scoreInfo == null) {
                scoreInfo = new ScoreInfo();
            }
            return scoreInfo;
        }

        public void setScoreInfo(ScoreInfo scoreInfo) {
            this.scoreInfo = scoreInfo;
        }

        /**
         * Returns the field as stored, so the result may be null.
         */
        public CertificationInfo getCertificationInfo() {
            return certificationInfo;
        }

        public void setCertificationInfo(CertificationInfo certificationInfo) {
            this.certificationInfo = certificationInfo;
        }

        public String getHomeConfigUrl() {
            return homeConfigUrl;
        }

        public void setHomeConfigUrl(String homeConfigUrl) {
            this.homeConfigUrl = homeConfigUrl;
        }

        /**
         * Returns "0" when never set, but null after setIsV4(null), since the setter does no
         * check.
         */
        public String getIsV4() {
            return isV4;
        }

        public void setIsV4(String isV4) {
            this.isV4 = isV4;
        }

        public RoleInfo getRoleInfo() {
            // An absent roleInfo becomes a RoleInfo whose four medal strings are all empty rather
            // than null.
            if (roleInfo == null) {
                roleInfo = new RoleInfo();
            }
            return roleInfo;
        }

        public void setRoleInfo(RoleInfo roleInfo) {
            this.roleInfo = roleInfo;
        }

        /**
         * Raw string, null when absent; no parsing or default is applied.
         */
        public String getHomeCache() {
            return homeCache;
        }

        public String getUpdatePlaceFlag() {
            return updatePlaceFlag;
        }

        /**
         * Returns the primitive default 0 when never set, so callers cannot tell an absent value
         * from an explicit 0.
         */
        public int getProductListModel() {
            return productListModel;
        }

        public void setProductListModel(int productListModel) {
            this.productListModel = productListModel;
        }

        public void setUpdatePlaceFlag(String updatePlaceFlag) {
            this.updatePlaceFlag = updatePlaceFlag;
        }

        public void setHomeCache(String homeCache) {
            this.homeCache = homeCache;
        }

        public String getUserCache() {
            return userCache;
        }

        public void setUserCache(String userCache) {
            this.userCache = userCache;
        }

        public AndroidSettingInfo getAndroid() {
            // Lazily creates an AndroidSettingInfo whose frescoResumeFlag starts as "1" but whose
            // rn stays null, so getAndroid().getRn() can still be null.
            if (android == null) {
                android = new AndroidSettingInfo();
            }
            return android;
        }

        public void setAndroid(AndroidSettingInfo android) {
            this.android = android;
        }

        public RedPacketRule getRedPacket() {
            // Lazily created like the other nested settings; see RedPacketRule for how its stored
            // time strings are read.
            if (redPacket == null) {
                redPacket = new RedPacketRule();
            }
            return redPacket;
        }

        public void setRedPacket(RedPacketRule redPacket) {
            this.redPacket = redPacket;
        }
    }


    /**
     * 角色等级模块
     */
    public static class RoleInfo {
        /**
         * All four medal values start as empty strings, so the getters return "" rather than null
         * unless a setter stores null.
         */
        private String silverMedal = "";
        private String goldMedal = "";
        private String diamondsMedal = "";
        private String anCrownMedal = "";

        public String getSilverMedal() {
            return silverMedal;
        }

        public void setSilverMedal(String silverMedal) {
            this.silverMedal = silverMedal;
        }

        public String getGoldMedal() {
            return goldMedal;
        }

        public void setGoldMedal(String goldMedal) {
            this.goldMedal = goldMedal;
        }

        public String getDiamondsMedal() {
            return diamondsMedal;
        }

        public void setDiamondsMedal(String diamondsMedal) {
            this.diamondsMedal = diamondsMedal;
        }

        public String getAnCrownMedal() {
            return anCrownMedal;
        }

        public void setAnCrownMedal(String anCrownMedal) {
            this.anCrownMedal = anCrownMedal;
        }
    }


    /**
     * android 设置模块
     */
    public static class AndroidSettingInfo {

        //是否取消fresco 的监听生命周期
        private String frescoResumeFlag = "1";

        public String getFrescoResumeFlag() {
            return frescoResumeFlag;
        }

        public void setFrescoResumeFlag(String frescoResumeFlag) {
            this.frescoResumeFlag = frescoResumeFlag;
        }

        /**
         * Not lazily created, so getRn returns null unless setRn was called.
         */
        private RNInfo rn;

        public RNInfo getRn() {
            return rn;
        }

        public void setRn(RNInfo rn) {
            this.rn = rn;
        }
    }


    /**
     * Four plain string entries with no defaults; every getter can return null.
     */
    public static class RNInfo {
        private String globalRN;
        private String moduleRN;
        private String warehouseRN;
        private String warehouseGlobalActivityLink;

        public String getGlobalRN() {
            return globalRN;
        }

        public void setGlobalRN(String globalRN) {
            this.globalRN = globalRN;
        }

        public String getModuleRN() {
            return moduleRN;
        }

        public void setModuleRN(String moduleRN) {
            this.moduleRN = moduleRN;
        }

        public String getWarehouseRN() {
            return warehouseRN;
        }

        public void setWarehouseRN(String warehouseRN) {
            this.warehouseRN = warehouseRN;
        }

        public String getWarehouseGlobalActivityLink() {
            return warehouseGlobalActivityLink;
        }

        public void setWarehouseGlobalActivityLink(String warehouseGlobalActivityLink) {
            this.warehouseGlobalActivityLink = warehouseGlobalActivityLink;
        }
    }

    /**
     * 红包规则
     */
    public static class RedPacketRule {

        private String rule;

        private String ruleVisibleFlag;

        /**
         * Stored as text; getShowViewHour parses it and returns -1 for null or non-numeric values,
         * and the same holds for the other hour and minute fields.
         */
        private String showViewHour;

        private String showViewMin;

        private String popHour;

        private String popMin;

        private String overRedHour;

        private String overRedMin;

        /**
         * Returned as raw text, unlike the hour and minute fields which are parsed to int.
         */
        private String showRedPacketFlag;

        public String getShowRedPacketFlag() {
            return showRedPacketFlag;
        }

        public void setShowRedPacketFlag(String showRedPacketFlag) {
            this.showRedPacketFlag = showRedPacketFlag;
        }

        /**
         * Parses the stored text with Integer.parseInt and swallows any exception, so null, "", "
         * 9" or "9.5" all give -1 while "9" gives 9; a stored "-1" cannot be told apart from a
         * failed parse, and out-of-range text such as "25" passes through unchecked.
         */
        public int getShowViewHour() {
            int result = -1;
            try {
                result = Integer.parseInt(showViewHour);
            } catch (Exception ignored) {
            }
            return result;
        }

        /**
         * Stores any text without validation; conversion happens only when read.
         */
        public void setShowViewHour(String showViewHour) {
            this.showViewHour = showViewHour;
        }

        /**
         * Same parse-or-minus-one rule as getShowViewHour, applied to popHour.
         */
        public int getPopHour() {
            int result = -1;
            try {
                result = Integer.parseInt(popHour);
            } catch (Exception ignored) {
            }
            return result;
        }

        public void setPopHour(String popHour) {
            this.popHour = popHour;
        }

        /**
         * Same parse-or-minus-one rule, applied to overRedHour.
         */
        public int getOverRedHour() {
            int result = -1;
            try {
                result = Integer.parseInt(overRedHour);
            } catch (Exception ignored) {
            }

            return result;
        }

        public void setOverRedHour(String overRedHour) {
            this.overRedHour = overRedHour;
        }

        /**
         * Same rule: "30" gives 30, while null or "3O" gives -1.
         */
        public int getShowViewMin() {
            int result = -1;
            try {
                result = Integer.parseInt(showViewMin);
            } catch (Exception ignored) {
            }
            return result;
        }

        public void setShowViewMin(String showViewMin) {
            this.showViewMin = showViewMin;
        }

        /**
         * Same parse-or-minus-one rule, applied to popMin.
         */
        public int getPopMin() {
            int result = -1;
            try {
                result = Integer.parseInt(popMin);
            } catch (Exception ignored) {
            }
            return result;
        }

        public void setPopMin(String popMin) {
            this.popMin = popMin;
        }

        /**
         * Same parse-or-minus-one rule, applied to overRedMin.
         */
        public int getOverRedMin() {
            int result = -1;
            try {
                result = Integer.parseInt(overRedMin);
            } catch (Exception ignored) {
            }
            return result;
        }

        public void setOverRedMin(String overRedMin) {
            this.overRedMin = overRedMin;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getRuleVisibleFlag() {
            return ruleVisibleFlag;
        }

        public void setRuleVisibleFlag(String ruleVisibleFlag) {
            this.ruleVisibleFlag = ruleVisibleFlag;
        }
    }

    /**
     * 支付方式
     */
    public static class PayMethod {
        //是否支持微信支付，支付完成返回时使用
        private int wxPayEnable;
        //微信url
        private String wxPayUrl;
        //是否支持支付宝支付
        private int aliPayEnable;
        //银联信息
        private UnionPay unionPay;

        public String getWxPayUrl() {
            return wxPayUrl;
        }

        public void setWxPayUrl(String wxPayUrl) {
            this.wxPayUrl = wxPayUrl;
        }

        /**
         * Primitive int, so an absent value reads as 0.
         */
        public int getWxPayEnable() {
            return wxPayEnable;
        }

        public void setWxPayEnable(int wxPayEnable) {
            this.wxPayEnable = wxPayEnable;
        }

        public int getAliPayEnable() {
            return aliPayEnable;
        }

        public void setAliPayEnable(int aliPayEnable) {
            this.aliPayEnable = aliPayEnable;
        }

        /**
         * Not lazily created; returns null when no UnionPay was set, so guard before reading
         * unionPayEnable.
         */
        public UnionPay getUnionPay() {
            return unionPay;
        }

        public void setUnionPay(UnionPay unionPay) {
            this.unionPay = unionPay;
        }
    }

    /**
     * Plain holder nested in PayMethod; unionPayEnable reads 0 when absent and the three strings
     * read null.
     */
    public static class UnionPay {
        //是否支持银联支付，支付完成返回时用
        private int unionPayEnable;
        //银联url
        private String unionPayUrl;
        //银联icon
        private String unionPayIcon;
        //银联name
        private String unionPayName;

        public int getUnionPayEnable() {
            return unionPayEnable;
        }

        public void setUnionPayEnable(int unionPayEnable) {
            this.unionPayEnable = unionPayEnable;
        }

        public String getUnionPayIcon() {
            return unionPayIcon;
        }

        public void setUnionPayIcon(String unionPayIcon) {
            this.unionPayIcon = unionPayIcon;
        }

        public String getUnionPayName() {
            return unionPayName;
        }

        public void setUnionPayName(String unionPayName) {
            this.unionPayName = unionPayName;
        }

        public String getUnionPayUrl() {
            return unionPayUrl;
        }

        public void setUnionPayUrl(String unionPayUrl) {
            this.unionPayUrl = unionPayUrl;
        }
    }

    /**
     * Shared shape for businessKnow, marketStudy and scoreInfo; a lazily created instance has
     * enable 0, which the field comment marks as unavailable, and null links.
     */
    public static class ScoreInfo {
        //图片链接
        private String picUrl;
        //地址链接
        private String url;
        //是否可用，1-可用,0-不可用
        private int enable;
        //分数地址
        private String scoreUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getScoreUrl() {
            return scoreUrl;
        }

        public void setScoreUrl(String scoreUrl) {
            this.scoreUrl = scoreUrl;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    /**
     * 认证信息配置
     */
    public static class CertificationInfo {
        //待认证提示备注
        private String wholesalePayRemark;
        //成功认证提示备注
        private String wholesalePaySuccess;
        //认证入仓备注
        private String joinWarehouseRemark;

        public String getWholesalePayRemark() {
            return wholesalePayRemark;
        }

        public void setWholesalePayRemark(String wholesalePayRemark) {
            this.wholesalePayRemark = wholesalePayRemark;
        }

        public String getWholesalePaySuccess() {
            return wholesalePaySuccess;
        }

        public void setWholesalePaySuccess(String wholesalePaySuccess) {
            this.wholesalePaySuccess = wholesalePaySuccess;
        }

        public String getJoinWarehouseRemark() {
            return joinWarehouseRemark;
        }

        public void setJoinWarehouseRemark(String joinWarehouseRemark) {
            this.joinWarehouseRemark = joinWarehouseRemark;
        }
    }

    /**
     * H5支付配置
     */
    public static class H5PayConfig {
        //是否使用h5支付，1是 0否
        private int useH5Pay;
        //h5支付链接
        private String url;

        /**
         * Reads 0 when absent, the same as an explicit no.
         */
        public int getUseH5Pay() {
            return useH5Pay;
        }

        public void setUseH5Pay(int useH5Pay) {
            this.useH5Pay = useH5Pay;
        }

        /**
         * Can be null even when useH5Pay is 1; nothing here ties the two values together.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
