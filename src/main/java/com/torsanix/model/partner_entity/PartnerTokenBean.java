/*
 * Extends BaseEntity with one public String, data, which is null until assigned.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class PartnerTokenBean extends BaseEntity{

    public String data;
}
