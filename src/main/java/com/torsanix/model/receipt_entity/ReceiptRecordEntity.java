package com.torsanix.model.receipt_entity;

/**
 * Receipt records; only its item type is referenced.
 */
public class ReceiptRecordEntity {

    /**
     * Has no fields, so deserializing into it sets nothing.
     */
    public static class ReceiptRecordInfo {
    }
}
