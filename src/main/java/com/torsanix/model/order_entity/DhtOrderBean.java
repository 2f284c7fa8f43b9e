package com.torsanix.model.order_entity;

//补货订单
public class DhtOrderBean {
}
