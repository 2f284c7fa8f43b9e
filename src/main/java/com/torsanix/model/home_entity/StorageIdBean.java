/*
 * Extends BaseEntity with a single data field holding a StorageIdEntity. That entity carries a
 * storage's identity and contact fields, a set of String flags, some int counts and a list of
 * StorageNotices. StorageIdEntity and StorageNotices both implement Serializable, so an entity
 * together with its notices can pass through Java serialization. Every method is a plain getter or
 * setter with no checks, defaults or copying, so lists handed in are the same objects handed back.
 */
package com.torsanix.model.home_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class StorageIdBean extends BaseEntity {

    /**
     * Null until setData runs; in that state a chained call such as getData().getStorageId()
     * throws NullPointerException.
     */
    StorageIdEntity data;

    public StorageIdEntity getData() {
        return data;
    }

    public void setData(StorageIdEntity data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created and serialized without an outer StorageIdBean instance;
     * a non-static inner class would carry a hidden reference to its enclosing object into
     * serialization.
     */
    public static class StorageIdEntity implements Serializable {

        /**
         * Fixed version number for Java serialization. Changing it makes bytes written under the
         * old value fail to deserialize with InvalidClassException. Adding or removing fields
         * without changing it keeps old data readable, with missing fields left at their defaults.
         */
        private static final long serialVersionUID = -3590898026532814230L;

        String storageId;
        String storageName;
        String catetoryName;
        /**
         * This and the other is-prefixed flags are Strings rather than booleans, so null means
         * unset and any other text is kept as given; this class never interprets them.
         */
        String isBuy;
        String isBuyerAddInfo;
        String storageType;
        String buyerAddInfoTips;
        String jsonUrl;
        String phone;
        String detailAddress;
        String isShowUnionShop;
        String isShowExpired;
        String isShowBooking;
        String isShowHot;
        String isShowDirect;
        String isShowShared;
        String isEldatiaStorage;
        /**
         * One of only two private fields. The rest are package-private, so code in the same
         * package can touch them directly, while merchantMobile and OpenZDCustomer are reachable
         * only through their accessors.
         */
        private String merchantMobile;
        /**
         * The int fields default to 0 and the boolean to false, so an unset count reads the same
         * as a real zero.
         */
        int bindShopCount ;
        /**
         * StorageNotices implements Serializable, so this entity can be serialized together with
         * its list of notices.
         */
        List<StorageNotices> storageNotices;
        boolean currentBindStorageDisabled;
        int unionType;
        int enableSign;
        /**
         * Unlike the other fields, its name starts with a capital letter, but the getter and
         * setter still use OpenZDCustomer as their suffix.
         */
        private int OpenZDCustomer;

        public String getMerchantMobile() {
            return merchantMobile;
        }

        public void setMerchantMobile(String merchantMobile) {
            this.merchantMobile = merchantMobile;
        }

        public int getOpenZDCustomer() {
            return OpenZDCustomer;
        }

        /**
         * The parameter differs from the field only in case, so the bare assignment reaches the
         * field without this.
         */
        public void setOpenZDCustomer(int openZDCustomer) {
            OpenZDCustomer = openZDCustomer;
        }

        public int getEnableSign() {
            return enableSign;
        }

        public void setEnableSign(int enableSign) {
            this.enableSign = enableSign;
        }

        public int getBindShopCount() {
            return bindShopCount;
        }

        public void setBindShopCount(int bindShopCount) {
            this.bindShopCount = bindShopCount;
        }

        public List<StorageNotices> getStorageNotices() {
            return storageNotices;
        }

        public void setStorageNotices(List<StorageNotices> storageNotices) {
            this.storageNotices = storageNotices;
        }

        /**
         * The boolean getter uses the is prefix. The String flags keep the get prefix even though
         * their names start with is, so getIsShowHot returns the field isShowHot.
         */
        public boolean isCurrentBindStorageDisabled() {
            return currentBindStorageDisabled;
        }

        public void setCurrentBindStorageDisabled(boolean currentBindStorageDisabled) {
            this.currentBindStorageDisabled = currentBindStorageDisabled;
        }

        public int getUnionType() {
            return unionType;
        }

        public void setUnionType(int unionType) {
            this.unionType = unionType;
        }

        public String getIsEldatiaStorage() {
            return isEldatiaStorage;
        }

        public void setIsEldatiaStorage(String isEldatiaStorage) {
            this.isEldatiaStorage = isEldatiaStorage;
        }

        public String getIsShowShared() {
            return isShowShared;
        }

        public void setIsShowShared(String isShowShared) {
            this.isShowShared = isShowShared;
        }

        public String getIsShowDirect() {
            return isShowDirect;
        }

        public void setIsShowDirect(String isShowDirect) {
            this.isShowDirect = isShowDirect;
        }

        public String getIsShowHot() {
            return isShowHot;
        }

        public void setIsShowHot(String isShowHot) {
            this.isShowHot = isShowHot;
        }

        public String getIsShowBooking() {
            return isShowBooking;
        }

        public void setIsShowBooking(String isShowBooking) {
            this.isShowBooking = isShowBooking;
        }

        public String getIsShowExpired() {
            return isShowExpired;
        }

        public void setIsShowExpired(String isShowExpired) {
            this.isShowExpired = isShowExpired;
        }

        public String getIsShowUnionShop() {
            return isShowUnionShop;
        }

        public void setIsShowUnionShop(String isShowUnionShop) {
            this.isShowUnionShop = isShowUnionShop;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getJsonUrl() {
            return jsonUrl;
        }

        public void setJsonUrl(String jsonUrl) {
            this.jsonUrl = jsonUrl;
        }

        public String getStorageId() {
            return storageId;
        }

        public void setStorageId(String storageId) {
            this.storageId = storageId;
        }

        public String getStorageName() {
            return storageName;
        }

        public void setStorageName(String storageName) {
            this.storageName = storageName;
        }

        public String getCatetoryName() {
            return catetoryName;
        }

        public void setCatetoryName(String catetoryName) {
            this.catetoryName = catetoryName;
        }

        public String getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(String isBuy) {
            this.isBuy = isBuy;
        }

        public String getIsBuyerAddInfo() {
            return isBuyerAddInfo;
        }

        public void setIsBuyerAddInfo(String isBuyerAddInfo) {
            this.isBuyerAddInfo = isBuyerAddInfo;
        }

        public String getStorageType() {
            return storageType;
        }

        public void setStorageType(String storageType) {
            this.storageType = storageType;
        }

        public String getBuyerAddInfoTips() {
            return buyerAddInfoTips;
        }

        public void setBuyerAddInfoTips(String buyerAddInfoTips) {
            this.buyerAddInfoTips = buyerAddInfoTips;
        }
    }

    /**
     * Every field is private and reachable only through its accessor. All fields are Strings
     * except skuView and noticeParams, and none has an initializer, so each starts null.
     */
    public static class StorageNotices implements Serializable {
        //主键id
        private String Id;
        //门店id
        private String storageId;

        private String noticeTitle;

        private String noticeLeftIcon;

        /**
         * Held separately from content below; setting one never changes the other.
         */
        private String noticeContent;

        private String content;

        private String noticeUrl;

        /**
         * Stored alongside noticeJumpTypeStr below; the two are set separately, and nothing here
         * keeps them consistent.
         */
        private String noticeJumpType;
        //是否默认
        private String isDefault;

        private SkuViewBean skuView;
//        点击目标的类型
        private String noticeJumpTypeStr;
        //点击目标的对应值的集合
        private List<String> noticeParams;

        public String getId() {
            return Id;
        }

        /**
         * The parameter has exactly the field's name, so this.Id is required; a bare Id = Id would
         * assign the parameter to itself and leave the field null.
         */
        public void setId(String Id) {
            this.Id = Id;
        }

        public String getStorageId() {
            return storageId;
        }

        public void setStorageId(String storageId) {
            this.storageId = storageId;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public String getNoticeLeftIcon() {
            return noticeLeftIcon;
        }

        public void setNoticeLeftIcon(String noticeLeftIcon) {
            this.noticeLeftIcon = noticeLeftIcon;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNoticeUrl() {
            return noticeUrl;
        }

        public void setNoticeUrl(String noticeUrl) {
            this.noticeUrl = noticeUrl;
        }

        public String getNoticeJumpType() {
            return noticeJumpType;
        }

        public void setNoticeJumpType(String noticeJumpType) {
            this.noticeJumpType = noticeJumpType;
        }

        public String getNoticeJumpTypeStr() {
            return noticeJumpTypeStr;
        }

        public void setNoticeJumpTypeStr(String noticeJumpTypeStr) {
            this.noticeJumpTypeStr = noticeJumpTypeStr;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public SkuViewBean getSkuView() {
            return skuView;
        }

        public void setSkuView(SkuViewBean skuView) {
            this.skuView = skuView;
        }

        public List<String> getNoticeParams() {
            return noticeParams;
        }

        /**
         * Stores the list reference as passed, so later changes to the caller's list show through
         * getNoticeParams.
         */
        public void setNoticeParams(List<String> noticeParams) {
            this.noticeParams = noticeParams;
        }
    }

    /**
     * Declares no fields, so it carries no data of its own. Implementing Serializable lets a
     * StorageNotices holding one in skuView be serialized without a NotSerializableException.
     */
    public static class SkuViewBean implements Serializable {

    }
}
