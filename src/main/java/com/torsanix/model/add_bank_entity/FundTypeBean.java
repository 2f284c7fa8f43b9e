/*
 * Reply of the fund-type query: BaseEntity's status and message plus data holding one type string,
 * which stays null when data or its type is not set.
 */
package com.torsanix.model.add_bank_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the fund account type of the shop.
 */
public class FundTypeBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
