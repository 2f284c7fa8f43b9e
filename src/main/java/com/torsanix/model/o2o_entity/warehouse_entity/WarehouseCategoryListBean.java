package com.torsanix.model.o2o_entity.warehouse_entity;

/**
 * Warehouse category; only referenced as a type.
 */
public class WarehouseCategoryListBean {
}
