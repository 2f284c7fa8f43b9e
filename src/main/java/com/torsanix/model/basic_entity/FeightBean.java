package com.torsanix.model.basic_entity;

/**
 * 运费查询的返回，页面只关心请求结束
 */
public class FeightBean extends BaseEntity {

}
