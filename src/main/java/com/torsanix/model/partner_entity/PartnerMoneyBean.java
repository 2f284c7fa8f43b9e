/*
 * Extends BaseEntity with one public double, data, which is 0.0 until assigned.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class PartnerMoneyBean extends BaseEntity {

    public double data;

}
