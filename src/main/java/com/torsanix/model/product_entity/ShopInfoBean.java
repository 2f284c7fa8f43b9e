/*
 * Wraps a shop status reply: data holds an int status and a contact phone.
 */
package com.torsanix.model.product_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * 店铺状态
 */
public class ShopInfoBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A missing status reads as 0, the normal value. A status of 3, for example, is neither 0
         * nor 1 and so counts as disabled.
         */
        private int status; // 0 正常，1 删除，其他禁用
        private String phone;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
