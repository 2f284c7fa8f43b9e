package com.torsanix.model.pangaoshou_entity.order_entity;

/**
 * Order detail for a salesman; only referenced as a type.
 */
public class OrderDetailSalesmanBean {
}
