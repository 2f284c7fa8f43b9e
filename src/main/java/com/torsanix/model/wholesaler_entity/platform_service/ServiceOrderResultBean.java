/*
 * Holds the result of submitting an after-sales service order: its ID, document number, service
 * fee and usable pay methods. Fields use plain getters and setters with no defaults, so the
 * strings and the list stay null until set and serviceFee starts at 0.
 */
package com.torsanix.model.wholesaler_entity.platform_service;

import com.torsanix.model.basic_entity.ThreeItemEntity;

import java.util.List;

/**
 * 提交售后服务单后的结果实体类
 */
public class ServiceOrderResultBean
{
	/** 售后服务单 ID */
	private String						id;

	/** 单据编号 */
	private String						no;

	/** 服务费 */
	private double						serviceFee;

	/** 可用支付方式集合：微信APP, 支付宝APP, 平台余额，微信代客，代付款(需要平台支付) */
	private List<ThreeItemEntity>	canUsePayWays;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public double getServiceFee()
	{
		return serviceFee;
	}

	public void setServiceFee(double serviceFee)
	{
		this.serviceFee = serviceFee;
	}

	public String getNo()
	{
		return no;
	}

	public void setNo(String no)
	{
		this.no = no;
	}

	public List<ThreeItemEntity> getCanUsePayWays()
	{
		return canUsePayWays;
	}

	public void setCanUsePayWays(List<ThreeItemEntity> canUsePayWays)
	{
		this.canUsePayWays = canUsePayWays;
	}

}
