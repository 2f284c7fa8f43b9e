package com.torsanix.model.common_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply whose data is a plain yes or no.
 */
public class BooleanDataBean extends BaseEntity {
    /**
     * This is a primitive, so a reply without data reads as false rather than null.
     */
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
