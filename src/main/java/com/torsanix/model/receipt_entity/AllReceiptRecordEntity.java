/*
 * Extends BaseEntity with data holding a list of ReceiptRecordEntity.ReceiptRecordInfo items,
 * reusing that nested type instead of declaring its own.
 */
package com.torsanix.model.receipt_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class AllReceiptRecordEntity extends BaseEntity{

    List<ReceiptRecordEntity.ReceiptRecordInfo> data;

    public List<ReceiptRecordEntity.ReceiptRecordInfo> getData() {
        return data;
    }

    public void setData(List<ReceiptRecordEntity.ReceiptRecordInfo> data) {
        this.data = data;
    }


}
