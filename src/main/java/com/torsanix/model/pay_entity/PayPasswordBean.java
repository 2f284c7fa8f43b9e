/*
 * Carries the reply used when setting a pay password. It is a BaseEntity reply whose DataBean
 * holds account, customer and order identifiers and a mobile number, all as strings.
 * VerificationBean's DataBean has the same fields plus orig, but the two are unrelated types, so
 * values move between them only field by field.
 */
package com.torsanix.model.pay_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the pay-account data for setting the pay password.
 */
public class PayPasswordBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String left null until set, and nothing checks its format or presence.
     */
    public static class DataBean {
        private String custAccId;
        private String mobile;
        private String orderid;
        private String p2PCode;
        private String thirdCustId;

        public String getCustAccId() {
            return custAccId;
        }

        public void setCustAccId(String custAccId) {
            this.custAccId = custAccId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getP2PCode() {
            return p2PCode;
        }

        public void setP2PCode(String p2PCode) {
            this.p2PCode = p2PCode;
        }

        public String getThirdCustId() {
            return thirdCustId;
        }

        public void setThirdCustId(String thirdCustId) {
            this.thirdCustId = thirdCustId;
        }
    }
}
