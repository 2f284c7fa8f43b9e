package com.torsanix.model.wholesaler_entity.order;

/**
 * 卖家订单统计信息
 */
public class SellerOrderInfoBean {
}
