/*
 * Holds the detail of one warehouse, split into header info (MessageBean), a notice, an activity
 * switch with its URL, a red-packet summary and discount entries, each reached through its own
 * getter pair. WarehouseMessageDataBean carries one of these as its data. RedPacketInfo and
 * DiscountInfo are shared with the WarehouseListEntity row type. The fields are package-private,
 * so code in this package can reach them without the accessors.
 */
package com.torsanix.model.o2o_entity.warehouse_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.o2o_entity.order_entity.WarehouseListEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Detail payload for one warehouse: info, notice, activity, red packet and discounts.
 * Serializable, and the nested MessageBean, NoticeBean and RedPacketInfo implement it too.
 */
public class WarehouseMessageBean extends BaseEntity implements Serializable {
    /**
     * All five payload fields start null and nothing here fills them, so each getter may return
     * null until its setter runs.
     */
    MessageBean warehouseInfo;
    NoticeBean notice;
    WarehousePreparation activity;

    public RedPacketInfo getRedPacketInfo() {
        return redPacketInfo;
    }

    public void setRedPacketInfo(RedPacketInfo redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }

    RedPacketInfo redPacketInfo;
    /**
     * Java serialization of this field needs the assigned list object itself to be serializable,
     * since the declared type List does not guarantee it; the DiscountInfo elements already are
     * serializable.
     */
    List<WarehouseListEntity.DiscountInfo> warehouseDiscountList;

    public List<WarehouseListEntity.DiscountInfo> getWarehouseDiscountList() {
        return warehouseDiscountList;
    }

    public void setWarehouseDiscountList(List<WarehouseListEntity.DiscountInfo> warehouseDiscountList) {
        this.warehouseDiscountList = warehouseDiscountList;
    }

    /**
     * This is the same type as WarehouseItemInfo.redPacketInfo in the list payload. Its open and
     * attended flags are Strings, so checks compare text rather than test booleans.
     */
    public static class RedPacketInfo implements Serializable {
        String content;//红包内容
        /**
         * money is kept as text, so any arithmetic or formatting needs parsing by the caller.
         */
        String money;
        String redPacketActivityOpen;//红包活动状态是否开启
        String attended;//当前仓是否参与了红包活动

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRedPacketActivityOpen() {
            return redPacketActivityOpen;
        }

        public void setRedPacketActivityOpen(String redPacketActivityOpen) {
            this.redPacketActivityOpen = redPacketActivityOpen;
        }

        public String getAttended() {
            return attended;
        }

        public void setAttended(String attended) {
            this.attended = attended;
        }
    }


    /**
     * Implements Serializable, like the other nested types here.
     */
    public static class WarehousePreparation implements Serializable {
        /**
         * open is a String flag kept next to activityUrl, and it is tested by comparing text, as
         * the red-packet flags are.
         */
        String open;
        String activityUrl;

        public String getOpen() {
            return open;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }
    }

    public WarehousePreparation getActivity() {
        return activity;
    }

    public void setActivity(WarehousePreparation activity) {
        this.activity = activity;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    public MessageBean getWarehouseInfo() {
        return warehouseInfo;
    }

    public void setWarehouseInfo(MessageBean warehouseInfo) {
        this.warehouseInfo = warehouseInfo;
    }

    /**
     * Header fields for the warehouse; they overlap WarehouseItemInfo in id, name, distance and
     * icon but store a product count instead of a product list.
     */
    public static class MessageBean implements Serializable {
        String warehouseId;
        String warehouseName;
        /**
         * productNum and warehouseDistance are Strings, so callers must parse them before counting
         * or sorting.
         */
        String productNum;
        String warehouseDistance;
        /**
         * warehouseBg has no counterpart in WarehouseItemInfo, so a listing row cannot supply it
         * when this header is built from one.
         */
        String warehouseBg;
        String warehouseIcon;

        public String getWarehouseIcon() {
            return warehouseIcon;
        }

        public void setWarehouseIcon(String warehouseIcon) {
            this.warehouseIcon = warehouseIcon;
        }

        public String getWarehouseBg() {
            return warehouseBg;
        }

        public void setWarehouseBg(String warehouseBg) {
            this.warehouseBg = warehouseBg;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(String warehouseId) {
            this.warehouseId = warehouseId;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getProductNum() {
            return productNum;
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }

        public String getWarehouseDistance() {
            return warehouseDistance;
        }

        public void setWarehouseDistance(String warehouseDistance) {
            this.warehouseDistance = warehouseDistance;
        }
    }

    /**
     * The getter names match INoticeBean's, but this class does not implement it and has no icon
     * or title fields, so it cannot be passed where an INoticeBean is expected.
     */
    public static class NoticeBean implements Serializable {
        String noticeContent;
        String noticeLeftIcon;
        String noticeId;
        String noticeUrl;

        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }

        public String getNoticeLeftIcon() {
            return noticeLeftIcon;
        }

        public void setNoticeLeftIcon(String noticeLeftIcon) {
            this.noticeLeftIcon = noticeLeftIcon;
        }

        public String getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }

        public String getNoticeUrl() {
            return noticeUrl;
        }

        public void setNoticeUrl(String noticeUrl) {
            this.noticeUrl = noticeUrl;
        }
    }
}
