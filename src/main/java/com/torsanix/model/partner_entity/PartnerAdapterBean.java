package com.torsanix.model.partner_entity;

/**
 * Plain holder with public fields and no accessors.
 */
public class PartnerAdapterBean {

    /**
     * 下架订单
     * 1   成交量
     * 2   占订单量百分比
     */
    public String tvTotal, tvSucceed, tvRatio ,type ;

    /**
     * 下架类型（0 卖货仓 1分享仓）
     */
    public int Warehtype = 0;
}
