/*
 * Holds six integer counters with plain getters and setters; no method derives one counter from
 * another.
 */
package com.torsanix.model.common_entity;

public class MessageCenterCountBean {

    /**
     * All counters are primitive ints and read 0 when never set.
     */
    private int noticeNumber;
    private int fileDownNumber;
    private int orderNumber;
    /**
     * Independent of the other five counters; the class never sums them, so a caller relying on
     * the total must set it explicitly.
     */
    private int totalNumber;
    private int oredrLogistics;
    private int messageNotice;

    public int getNoticeNumber() {
        return noticeNumber;
    }

    public void setNoticeNumber(int noticeNumber) {
        this.noticeNumber = noticeNumber;
    }

    public int getFileDownNumber() {
        return fileDownNumber;
    }

    public void setFileDownNumber(int fileDownNumber) {
        this.fileDownNumber = fileDownNumber;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getOredrLogistics() {
        return oredrLogistics;
    }

    public void setOredrLogistics(int oredrLogistics) {
        this.oredrLogistics = oredrLogistics;
    }

    public int getMessageNotice() {
        return messageNotice;
    }

    public void setMessageNotice(int messageNotice) {
        this.messageNotice = messageNotice;
    }
}
