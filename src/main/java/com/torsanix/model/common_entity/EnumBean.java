/*
 * Plain holder that pairs a numeric value with a name and a description. The setters store
 * whatever they get with no checks, so an unset value reads as 0 and unset strings read as null.
 */
package com.torsanix.model.common_entity;

import java.io.Serializable;

/**
 * A server enum item whose value is a number.
 */
public class EnumBean implements Serializable {
    private String description;
    private String name;
    private int value;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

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
