/*
 * Extends BaseEntity with a RegistStatus giving registration and verification state as two flags,
 * two int codes and a message.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class RegistStatusData extends BaseEntity{
    private RegistStatus data;

    public RegistStatus getData() {
        return data;
    }

    public void setData(RegistStatus data) {
        this.data = data;
    }

    public static class RegistStatus{
        /**
         * Java gives the flag false by default, so an unset bean reads as not registered.
         */
        private boolean isRegister;//是否注册  false 未注册  true 已注册
        /**
         * A separate flag from isRegister; neither is derived from the other here.
         */
        private boolean isZhcAccount;
        /**
         * Unset, this reads 0, the first state in the list.
         */
        private int verifyType;//0 信息等待完善 accessToken中 ， 1 信息待审核 accessToken中，2 审核通过 accessToken中，3 审核不通过accessToken中，4 开发中，account和accesstoken都没有
        /**
         * Unset, this reads 0, which lies outside the listed range 1 to 4, so callers must treat 0
         * apart from the listed states.
         */
        private int verify; //认证状态(1已认证 2未通过 3 等待认证 4 未认证)
        private String verifyMessage;

        public boolean isRegister() {
            return isRegister;
        }

        public void setRegister(boolean register) {
            isRegister = register;
        }

        public boolean isZhcAccount() {
            return isZhcAccount;
        }

        public void setZhcAccount(boolean zhcAccount) {
            isZhcAccount = zhcAccount;
        }

        public int getVerifyType() {
            return verifyType;
        }

        public void setVerifyType(int verifyType) {
            this.verifyType = verifyType;
        }

        public int getVerify() {
            return verify;
        }

        public void setVerify(int verify) {
            this.verify = verify;
        }

        public String getVerifyMessage() {
            return verifyMessage;
        }

        public void setVerifyMessage(String verifyMessage) {
            this.verifyMessage = verifyMessage;
        }
    }
}
