/*
 * Extends BaseEntity with one SecondPageThemeBean payload held in the data field; nothing here
 * builds or checks it.
 */
package com.torsanix.model.second_page_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class SecondPageEntity extends BaseEntity {

    private SecondPageThemeBean data;

    public SecondPageThemeBean getData() {
        return data;
    }

    public void setData(SecondPageThemeBean data) {
        this.data = data;
    }
}
