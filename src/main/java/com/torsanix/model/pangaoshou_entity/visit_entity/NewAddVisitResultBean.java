/*
 * Treats a result as saved only when its inherited status string is exactly "1".
 */
package com.torsanix.model.pangaoshou_entity.visit_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class NewAddVisitResultBean extends BaseEntity {

    public boolean isSaveSuccess() {
        return getStatus().equals("1");
    }
}
