package com.torsanix.model.common_entity;

import java.io.Serializable;

/**
 * Push payload kept as public String fields, so codes such as jumpType, force and type stay text
 * and are compared as strings.
 */
public class PushMessageBean implements Serializable {
    public String buyerId;// 消费者ID
    public String orderId; //订单ID
    public String orderState;//订单状态
    public String jumpType;//跳转类型 1跳转到 url，2跳转到列表页面
    public String title;//活动名称
    public String force;//登录状态 1 强制登录;0 非强制登录
    public String params;//链接参数
    public String link;//链接url
    public String type;//消息类型
    public String content;//消息内容
    public String messageId;//自增推送id
    /**
     * Unlike the other codes this is an int, so an absent value reads as 0, the consumer-order
     * case.
     */
    public int settmentType; //0 消费者订单 1 小b订单
    public boolean needPrint; //是否需要打印 true 需要
}
