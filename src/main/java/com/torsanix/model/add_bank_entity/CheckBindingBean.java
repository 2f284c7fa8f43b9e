/*
 * Holds the binding-state reply: BaseEntity's status and message plus data, which carries a name,
 * its own status and tips text, and bindingInfo with a card number, holder name and expiry.
 */
package com.torsanix.model.add_bank_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Bank-card binding state of the account, with the pending transfer check if there is one.
 */
public class CheckBindingBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null unless set, so callers check it before reading the card number or expiry.
         */
        private DataBean.BindingInfoBean bindingInfo;
        private String name;
        /**
         * A separate field from the status the outer reply inherits; getData().getStatus() reads
         * this one.
         */
        private String status;
        private String tips;

        public DataBean.BindingInfoBean getBindingInfo() {
            return bindingInfo;
        }

        public void setBindingInfo(DataBean.BindingInfoBean bindingInfo) {
            this.bindingInfo = bindingInfo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public static class BindingInfoBean {
            private String cardNo;
            /**
             * A long that reads 0 when never set, so a zero expiry cannot be told from a missing
             * one.
             */
            private long expires;
            private String name;

            public String getCardNo() {
                return cardNo;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public long getExpires() {
                return expires;
            }

            public void setExpires(long expires) {
                this.expires = expires;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
