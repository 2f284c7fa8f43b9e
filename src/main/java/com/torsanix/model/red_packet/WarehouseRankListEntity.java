/*
 * Extends BaseEntity with one WarehouseData holding two lists. One list has scrolling notices,
 * each with content, id, icon and link. The other has warehouse ranking rows, each with an icon, a
 * red packet amount and a name. Every leaf value is a String with plain accessors and no checks,
 * and every field is null until set.
 */
package com.torsanix.model.red_packet;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class WarehouseRankListEntity extends BaseEntity {


    /**
     * data
     * notice    滚动公告
     * wareList    仓库排行
     * noticeContent    公告内容
     * noticeId    公告id
     * noticeLeftIcon    公告图标
     * noticeUrl    公告跳转地址
     * wareHouseMoney    红包金额
     * wareHouseName    仓库名称
     */

    public WarehouseData data;

    /**
     * data is also public, so callers can read or assign it directly as well as through this
     * getter and setData; both ways touch the same field.
     */
    public WarehouseData getData() {
        return data;
    }

    public void setData(WarehouseData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer entity. notice and wareList are
     * separate lists, and nothing links a notice to a warehouse row.
     */
    public static class WarehouseData {

        List<NoticeBean> notice;
        List<WarehouseBean> wareList;

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public void setNotice(List<NoticeBean> notice) {
            this.notice = notice;
        }

        public List<WarehouseBean> getWareList() {
            return wareList;
        }

        public void setWareList(List<WarehouseBean> wareList) {
            this.wareList = wareList;
        }

        /**
         * Each notice is a flat set of four Strings; noticeUrl is stored as text and never parsed
         * here.
         */
        public static class NoticeBean {
            String noticeContent;//公告内容
            String noticeId;//公告id
            String noticeLeftIcon;//公告图标
            String noticeUrl;//公告url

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

        /**
         * icon is the one warehouse field missing from the outer comment block. wareHouseMoney is
         * a String, so ranking rows by amount needs parsing by the caller.
         */
        public static class WarehouseBean {
            String icon;//仓库图标
            String wareHouseMoney;//红包金额
            String wareHouseName;//仓库名称

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getWareHouseName() {
                return wareHouseName;
            }

            public void setWareHouseName(String wareHouseName) {
                this.wareHouseName = wareHouseName;
            }

            public String getWareHouseMoney() {
                return wareHouseMoney;
            }

            public void setWareHouseMoney(String wareHouseMoney) {
                this.wareHouseMoney = wareHouseMoney;
            }
        }
    }
}
