package com.torsanix.model.wholesaler_entity.order;

/**
 * 订单退款信息
 */
public class OrderRefundBean {
}
