/*
 * Holds a display name, a role value and a sales executive name, each stored and returned
 * unchanged with no checks.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.ThreeItemEntity;

/**
 * The employee role of a signed-in seller account.
 */
public class EmployeeBean {
    private String name;
    /**
     * Typed as ThreeItemEntity; this class only stores and returns the reference.
     */
    private ThreeItemEntity role;
    private String salesExecutiveName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ThreeItemEntity getRole() {
        return role;
    }

    public void setRole(ThreeItemEntity role) {
        this.role = role;
    }

    public String getSalesExecutiveName() {
        return salesExecutiveName;
    }

    public void setSalesExecutiveName(String salesExecutiveName) {
        this.salesExecutiveName = salesExecutiveName;
    }
}
