/*
 * Response wrapper on BaseEntity that exposes its DataBean payload and every stock field as public
 * strings, with no accessors.
 */
package com.torsanix.model.category_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class UpdateStockBean extends BaseEntity {

    public DataBean data;

    public  static class DataBean {
        public String current;
        public String skuCode;
        public String storageId;
        public String useful;
    }
}
