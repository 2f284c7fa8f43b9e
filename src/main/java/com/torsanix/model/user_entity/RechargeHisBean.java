/*
 * Extends BaseEntity with a list of strings named hislist, stored by reference and null until set.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class RechargeHisBean extends BaseEntity {
    private List<String> hislist;

    public List<String> getHislist() {
        return hislist;
    }

    public void setHislist(List<String> hislist) {
        this.hislist = hislist;
    }
}
