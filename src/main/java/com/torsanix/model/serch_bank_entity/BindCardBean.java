/*
 * Carries one message string. The constructor requires it, and setMessage can replace it
 * afterwards.
 */
package com.torsanix.model.serch_bank_entity;

/**
 * Event telling the bind-card screens the result.
 */
public class BindCardBean {
    private String message;

    public BindCardBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
