/*
 * Plain Serializable holder of four strings, each null until set; nothing here checks them or
 * relates one to another.
 */
package com.torsanix.model.basic_entity;

import java.io.Serializable;

/**
 * 通用的枚举项：name 显示名，value 取值，description 描述，instructions 说明
 */
public class ThreeItemEntity implements Serializable {

    private String name;
    private String value;
    private String description;
    /**
     * Unlike the other three fields this one is public, so code can read or write it directly as
     * well as through its accessors.
     */
    public String instructions;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }
}
