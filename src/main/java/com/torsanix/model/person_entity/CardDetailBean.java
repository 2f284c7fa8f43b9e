/*
 * Carries the card packet's records as a BaseEntity reply. Its data is a list of CardDetailEntity
 * entries, each with an amount, a record date and a record type, all as strings.
 */
package com.torsanix.model.person_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * Reply holding the records of the card packet.
 */
public class CardDetailBean extends BaseEntity {
    /**
     * data is the list itself, with no wrapper object or total, so the reply carries no paging
     * count.
     */
    private List<CardDetailEntity> data;

    public List<CardDetailEntity> getData() {
        return data;
    }

    public void setData(List<CardDetailEntity> data) {
        this.data = data;
    }

    public static class CardDetailEntity {
        /**
         * The amount is text here, unlike the double amounts in the wallet page records.
         */
        private String amount;
        private String recordDate;
        private String recordType;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRecordDate() {
            return recordDate;
        }

        public void setRecordDate(String recordDate) {
            this.recordDate = recordDate;
        }

        public String getRecordType() {
            return recordType;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }
    }
}
