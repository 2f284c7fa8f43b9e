/*
 * Wraps one DataBean of store details in public fields without accessors.
 */
package com.torsanix.model.shop_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * @ClassName:StoreTokenBean
 * @PackageName:com.torsanix.model.shop_entity
 */

public class StoreTokenBean extends BaseEntity {
    public DataBean data;

    public static class DataBean {

        public String id;
        public String name;
        public String password;//xxx/xxx/xx-->四级地址id
        /**
         * Typed Object, so callers must check its runtime type before use.
         */
        public Object contact;
        public String contactPhone;
        /**
         * Flag kept as the text "1" or "0", so compare it with equals rather than as a number.
         */
        public String isBuyerAddInfo;//1: 支持 0: 不支持
        public String buyerAddInfoTips;
        public String remark;
        public String createTime;
        public String fullAddress;
        public String bindStorageType;// 1 3

    }
}
