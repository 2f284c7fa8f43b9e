/*
 * Bundles the values needed to start a payment as public, directly assigned fields, and implements
 * Serializable so Java serialization writes the whole object, including the canUsePayways list.
 */
package com.torsanix.model.pay_entity;

import com.torsanix.model.basic_entity.ThreeItemEntity;

import java.io.Serializable;
import java.util.List;

public class PayParamsBean implements Serializable{


    /**
     * 订单id
     */
    public String orderId;

    public boolean mIsFromOrder;

    public int requestCode;

    public String no;

    /**
     * 	支付方式，0：在线支付，1：线下支付
     */
    public String payMode;

    /**
     * 支付价格
     */
    public double totalPay;

    public int orderType;//订单类型 0:普通订单 1:现金券订单 2:卡包 3:上门自提订单
    public List<ThreeItemEntity> canUsePayways; //可用的支付方式
    public boolean twoPayWay;//true：只有微信和支付宝支付，false：可以现金卡和货到付款支付和在线支付

    /**
     * 商品款
     */
    public double payProductMoney;

    /**
     * 	订单状态 用于返回列表更新数据 */
    public int statusValue;


}
