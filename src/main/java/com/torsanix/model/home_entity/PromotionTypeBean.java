/*
 * Pairs a display name with an int value, each set and read directly. value defaults to 0 and name
 * to null when never set.
 */
package com.torsanix.model.home_entity;

/**
 * A promotion type to filter by.
 */
public class PromotionTypeBean {
    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
