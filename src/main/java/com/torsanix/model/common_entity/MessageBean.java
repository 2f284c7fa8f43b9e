/*
 * Holds a message text and an unread count. The count is an int that starts at 0, and
 * setUnReadCount stores any value, including a negative one.
 */
package com.torsanix.model.common_entity;

/**
 * Unread count of the customer-service messages.
 */
public class MessageBean {
    private String message;
    private int unReadCount;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
