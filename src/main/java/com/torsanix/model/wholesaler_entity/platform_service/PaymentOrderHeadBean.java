/*
 * Carries the header of a value-added service payment document: its number, submit time, order
 * count, amount due and fee type. There are only plain getters and setters with no defaults, so
 * the string and EnumSBean fields stay null until set and the numbers start at 0.
 */
package com.torsanix.model.wholesaler_entity.platform_service;

import com.torsanix.model.common_entity.EnumSBean;

/**
 * 增值服务 -- 付款单头部信息
 * @ClassName:PaymentOrderHeadBean
 */
public class PaymentOrderHeadBean
{
	// 付款单编号
	private String			no;

	// 订单日期
	private String			submitTime;

	// 订单数量
	private int				orderQuantity;

	// 应付款
	private double			amount;

	// 属性(1=分销商,2=零售商)
	private EnumSBean	serviceFeeType;

	public String getNo()
	{
		return no;
	}

	public void setNo(String no)
	{
		this.no = no;
	}

	public String getSubmitTime()
	{
		return submitTime;
	}

	public void setSubmitTime(String submitTime)
	{
		this.submitTime = submitTime;
	}

	public int getOrderQuantity()
	{
		return orderQuantity;
	}

	public void setOrderQuantity(int orderQuantity)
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

	public EnumSBean getServiceFeeType()
	{
		return serviceFeeType;
	}

	public void setServiceFeeType(EnumSBean serviceFeeType)
	{
		this.serviceFeeType = serviceFeeType;
	}

}
