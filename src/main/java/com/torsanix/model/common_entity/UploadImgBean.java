package com.torsanix.model.common_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply to an image upload; data is the stored image address.
 */
public class UploadImgBean extends BaseEntity {
    /**
     * Null until set.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
