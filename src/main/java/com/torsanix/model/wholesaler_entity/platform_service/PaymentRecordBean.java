/*
 * Describes one payment record: invoice and pay status, amount due, service point, service fee and
 * the pay methods the record allows. Each field has a plain getter and setter with no defaults or
 * checks. The strings, EnumSBean values and the list are therefore null until set, and the two
 * doubles start at 0.
 */
package com.torsanix.model.wholesaler_entity.platform_service;

import com.torsanix.model.basic_entity.ThreeItemEntity;
import com.torsanix.model.common_entity.EnumSBean;

import java.util.List;

/**
 * 付款单实体类
 */
public class PaymentRecordBean
{

	/** 发票开具状态信息 */
	private EnumSBean					invoiceStatus;

	/** ID */
	private String						id;

	/** 编号 */
	private String						no;

	/** 订单数量 */
	private String						orderQuantity;

	/** 应付款 */
	private double						amount;

	/** 服务节点 */
	private String						servicePoint;

	/** 服务费 */
	private double						serviceFee;

	/** 提交日期 */
	private String						submitTime;

	/** 支付状态 */
	private EnumSBean					payStatus;

	/**
	 * 可用支付方式集合：微信APP, 支付宝APP, 平台余额，微信代客，代付款(需要平台支付)<br>
	 * (1~wechatApp,2~alipayApp,3~eldatiaPay,4~wechatHelp,5~platformPay)
	 */
	private List<ThreeItemEntity>	canUsePayWays;

	public EnumSBean getInvoiceStatus()
	{
		return invoiceStatus;
	}

	public void setInvoiceStatus(EnumSBean invoiceStatus)
	{
		this.invoiceStatus = invoiceStatus;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getNo()
	{
		return no;
	}

	public void setNo(String no)
	{
		this.no = no;
	}

	public String getOrderQuantity()
	{
		return orderQuantity;
	}

	public void setOrderQuantity(String orderQuantity)
	{
		this.orderQuantity = orderQuantity;
	}

	public double getAmount()
	{
		return amount;
	}

	public void setAmount(double amount)
	{
		this.amount = amount;
	}

	public String getServicePoint()
	{
		return servicePoint;
	}

	public void setServicePoint(String servicePoint)
	{
		this.servicePoint = servicePoint;
	}

	public double getServiceFee()
	{
		return serviceFee;
	}

	public void setServiceFee(double serviceFee)
	{
		this.serviceFee = serviceFee;
	}

	public String getSubmitTime()
	{
		return submitTime;
	}

	public void setSubmitTime(String submitTime)
	{
		this.submitTime = submitTime;
	}

	public EnumSBean getPayStatus()
	{
		return payStatus;
	}

	public void setPayStatus(EnumSBean payStatus)
	{
		this.payStatus = payStatus;
	}

	public List<ThreeItemEntity> getCanUsePayWays()
	{
		return canUsePayWays;
	}

	/**
	 * The given list reference is stored as is, so later changes to the caller's list are seen
	 * through getCanUsePayWays.
	 */
	public void setCanUsePayWays(List<ThreeItemEntity> canUsePayWays)
	{
		this.canUsePayWays = canUsePayWays;
	}

}
