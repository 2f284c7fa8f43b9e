/*
 * Generic wrapper around one List<T>; getList returns the stored list itself, or null if it was
 * never set.
 */
package com.torsanix.model.common_entity;

import java.util.List;

/**
 * A page of items.
 */
public class ListBean<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
