/*
 * Models a refund result response: the BaseEntity wrapper holds one PayResultData with the total,
 * the refund type and the refund channel, and the refund time. Type and channel each have an int
 * code plus a name. The total and the time are kept as Strings, so no arithmetic or date handling
 * happens here.
 */
package com.torsanix.model.pay_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class PayResultEntity extends BaseEntity {


    PayResultData data;

    public PayResultData getData() {
        return data;
    }

    public void setData(PayResultData data) {
        this.data = data;
    }


    public static class PayResultData{
        /**
         * The total is a String, not a number; callers that sum or compare amounts must parse it
         * first.
         */
        private String  allMoney;
        private  String refundTypeName;
        /**
         * The int code and refundTypeName are separate fields with no link between them, so
         * setting one does not update the other.
         */
        private int refundType;
        private String   refundChannelName;
        private int   refundChannel;
        private String refundedtime;

        public String getRefundedtime() {
            return refundedtime;
        }

        public void setRefundedtime(String refundedtime) {
            this.refundedtime = refundedtime;
        }

        public String getAllMoney() {
            return allMoney;
        }

        public void setAllMoney(String allMoney) {
            this.allMoney = allMoney;
        }

        public String getRefundTypeName() {
            return refundTypeName;
        }

        public void setRefundTypeName(String refundTypeName) {
            this.refundTypeName = refundTypeName;
        }

        public int getRefundType() {
            return refundType;
        }

        public void setRefundType(int refundType) {
            this.refundType = refundType;
        }

        public String getRefundChannelName() {
            return refundChannelName;
        }

        public void setRefundChannelName(String refundChannelName) {
            this.refundChannelName = refundChannelName;
        }

        public int getRefundChannel() {
            return refundChannel;
        }

        public void setRefundChannel(int refundChannel) {
            this.refundChannel = refundChannel;
        }
    }
}
