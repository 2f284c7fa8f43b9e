/*
 * Text-valued counterpart of EnumBean with the same three fields. It can be built empty and filled
 * through setters, or filled at once by the three-argument constructor. Nothing is validated, so
 * any field may be null.
 */
package com.torsanix.model.common_entity;

import java.io.Serializable;

/**
 * A server enum item whose value is text.
 */
public class EnumSBean implements Serializable {
    private String description;
    private String name;
    private String value;

    /**
     * Arguments come in name, value, description order, which differs from the order the fields
     * are declared in.
     */
    public EnumSBean(String name, String value, String description) {
        this.name = name;
        this.value = value;
        this.description = description;
    }

    public EnumSBean() {
    }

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
