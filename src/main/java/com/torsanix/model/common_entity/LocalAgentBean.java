package com.torsanix.model.common_entity;

/**
 * Locally kept agent name and when it was stored.
 */
public class LocalAgentBean {
    private String name;
    /**
     * Defaults to 0 until set, and its unit is not fixed here.
     */
    private long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
