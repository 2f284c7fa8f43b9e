package com.torsanix.model.common_entity;

/**
 * A scanned code resolved by the server: what it points to and its parameters.
 */
public class ParseBean {
    private String data;
    /**
     * An int that defaults to 0 when unset. data stays text and is not parsed here.
     */
    private int type;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
