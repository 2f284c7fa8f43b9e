/*
 * Extends BaseEntity with a list of RedPacketDetailBean groups. Each group has a name and two
 * lists of RedPacketDetail rows, and each row holds a user's amount, icon, phone and warehouse
 * name. Both nested classes implement Serializable, but the outer class does not declare that
 * interface itself. WarehouseRedPacketListEntity reuses RedPacketDetailBean for its period list.
 */
package com.torsanix.model.red_packet;

import com.torsanix.model.basic_entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class RedPacketDetailRankListEntity extends BaseEntity {

    private List<RedPacketDetailBean> data;

    public List<RedPacketDetailBean> getData() {
        return data;
    }

    public void setData(List<RedPacketDetailBean> data) {
        this.data = data;
    }

    /**
     * Java serialization of this bean succeeds only when the list objects set on both list fields
     * are serializable themselves, because the declared type List does not require it.
     */
    public static class RedPacketDetailBean implements Serializable {

        /**
         * peridosDetailInfoList and periodsList have the same element type and are set separately;
         * nothing here ties their lengths or contents together.
         */
        private List<RedPacketDetail> peridosDetailInfoList;
        private List<RedPacketDetail> periodsList;
        private String periodsName;

        public List<RedPacketDetail> getPeridosDetailInfoList() {
            return peridosDetailInfoList;
        }

        public void setPeridosDetailInfoList(List<RedPacketDetail> peridosDetailInfoList) {
            this.peridosDetailInfoList = peridosDetailInfoList;
        }

        public List<RedPacketDetail> getPeriodsList() {
            return periodsList;
        }

        public void setPeriodsList(List<RedPacketDetail> periodsList) {
            this.periodsList = periodsList;
        }

        public String getPeriodsName() {
            return periodsName;
        }

        public void setPeriodsName(String periodsName) {
            this.periodsName = periodsName;
        }
    }

    /**
     * All four values are Strings, so the amount is kept as text, and any missing value stays
     * null.
     */
    public static class RedPacketDetail implements Serializable {
        private String userAmount;
        private String userIcon;
        private String userPhone;
        private String warehouseName;

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getUserAmount() {
            return userAmount;
        }

        public void setUserAmount(String userAmount) {
            this.userAmount = userAmount;
        }
    }
}
