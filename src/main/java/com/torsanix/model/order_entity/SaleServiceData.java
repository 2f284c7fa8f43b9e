package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the after-sale reasons.
 */
public class SaleServiceData extends BaseEntity {

    /**
     * Each reason arrives as a single value string, which is null until set.
     */
    public static class ServiceType {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
