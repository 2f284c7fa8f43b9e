/*
 * Holds one string under safeKey, null until set, with no other logic.
 */
package com.torsanix.model.common_entity;

public class KeyBean {

    String safeKey;

    public String getSafeKey() {
        return safeKey;
    }

    public void setSafeKey(String safeKey) {
        this.safeKey = safeKey;
    }
}
