/*
 * Wraps a single ReceiptInfo in a BaseEntity subclass. The nested class holds the receipt's id,
 * name, icon and QR code link as Strings with plain getters and setters, and data stays null until
 * setData is called.
 */
package com.torsanix.model.receipt_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class ReceiptEntity extends BaseEntity {

    private ReceiptInfo data;

    public ReceiptInfo getData() {
        return data;
    }

    public void setData(ReceiptInfo data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer ReceiptEntity; receiptIcon is
     * stored and exposed the same way as the other three fields.
     */
    public static class ReceiptInfo {


        /**
         * receiptId : 2
         * receiptName : 趣拼拼
         * receiptQrCodeLink : hll
         */
        private String receiptId;
        private String receiptName;
        private String receiptIcon;
        private String receiptQrCodeLink;

        public String getReceiptId() {
            return receiptId;
        }

        public void setReceiptId(String receiptId) {
            this.receiptId = receiptId;
        }

        public String getReceiptName() {
            return receiptName;
        }

        public void setReceiptName(String receiptName) {
            this.receiptName = receiptName;
        }

        public String getReceiptIcon() {
            return receiptIcon;
        }

        public void setReceiptIcon(String receiptIcon) {
            this.receiptIcon = receiptIcon;
        }

        public String getReceiptQrCodeLink() {
            return receiptQrCodeLink;
        }

        public void setReceiptQrCodeLink(String receiptQrCodeLink) {
            this.receiptQrCodeLink = receiptQrCodeLink;
        }
    }
}
