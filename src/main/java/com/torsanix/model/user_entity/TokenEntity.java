package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the upload token of the image store.
 */
public class TokenEntity extends BaseEntity {
    /**
     * Sits on the reply itself, not under a data field like its sibling replies.
     */
    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }
}
