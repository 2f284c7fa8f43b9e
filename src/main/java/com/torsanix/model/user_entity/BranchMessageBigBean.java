/*
 * Extends BaseEntity with a list of BankMessageBean records held under categories rather than
 * data, null until set.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class BranchMessageBigBean extends BaseEntity {

    List<BankMessageBean> categories;

    public List<BankMessageBean> getCategories() {
        return categories;
    }

    public void setCategories(List<BankMessageBean> categories) {
        this.categories = categories;
    }

}
