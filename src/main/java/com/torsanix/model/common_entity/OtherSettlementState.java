package com.torsanix.model.common_entity;

/**
 * 除了类似通用状态枚举类
 * 结算系统 与 秒杀 组合
 */
public enum OtherSettlementState {
    /**
     * 正常
     */
    NORMAL,
    /**
     * 服务商
     *
     * 符合【我的】
     * -》其他需要根据【服务商标识】来处理
     */
    PARTNER,
}
