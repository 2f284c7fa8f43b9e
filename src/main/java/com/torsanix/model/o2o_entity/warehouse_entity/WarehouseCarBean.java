package com.torsanix.model.o2o_entity.warehouse_entity;

/**
 * Warehouse cart; only referenced as a type.
 */
public class WarehouseCarBean {
}
