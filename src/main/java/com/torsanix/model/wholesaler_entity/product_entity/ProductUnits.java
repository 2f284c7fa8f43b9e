/*
 * Serializable holder for a measurement unit's name and its sortLetters string; nothing here
 * computes sortLetters from name, so callers must set both.
 */
package com.torsanix.model.wholesaler_entity.product_entity;

import java.io.Serializable;

/**
 * 计量单位
 */
public class ProductUnits implements Serializable {
    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
