/*
 * Carries the result of a phone number lookup: the wrapper holds one DataBean with a user name and
 * level, both strings stored as given.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the user found by a phone number.
 */
public class UserInfoByPhoneBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * userLevel is text, not a number, so a level such as "3" must be parsed before any
         * numeric comparison.
         */
        private String userLevel;
        private String userName;

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
