/*
 * Describes one selectable purchasing cycle as a display name, a string value and a check flag.
 * The flag is mutable and starts false, so callers toggle it to mark the current choice.
 */
package com.torsanix.model.pending_order_entity;

/**
 * A purchasing cycle to pick.
 */
public class PurchasingCycleBean {
    private boolean check;
    private String name;
    private String value;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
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
