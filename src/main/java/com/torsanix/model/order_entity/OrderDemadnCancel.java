/*
 * Carries a result code, a text payload and a list position as public fields.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class OrderDemadnCancel extends BaseEntity {

    public int _code;
    public String data;
    public int position;
}
