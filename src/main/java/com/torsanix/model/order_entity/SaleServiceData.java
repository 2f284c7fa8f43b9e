/*
 * Reply body carrying a list of after-sale service types, each holding a single string value;
 * getData returns null until setData is called.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * Reply holding the after-sale reasons.
 */
public class SaleServiceData extends BaseEntity {
    private List<ServiceType> data;

    public List<ServiceType> getData() {
        return data;
    }

    public void setData(List<ServiceType> data) {
        this.data = data;
    }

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
