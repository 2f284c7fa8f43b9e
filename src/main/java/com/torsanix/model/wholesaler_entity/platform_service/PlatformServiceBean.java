/*
 * Holds the payment document data returned after filling one in: the IDs of fee orders waiting for
 * payment, order count, amounts, service fee, end time, invoice details and usable pay methods.
 * The nested InvoiceBean groups the invoice fields and is reached through getInvoice and
 * setInvoice. All accessors are plain with no defaults, so the invoice and both lists are null
 * until set.
 */
package com.torsanix.model.wholesaler_entity.platform_service;

import com.torsanix.model.basic_entity.ThreeItemEntity;
import com.torsanix.model.common_entity.EnumSBean;

import java.util.List;

/**
 * 填写付款单返回的付款单信息
 * @FileName:PlatformServiceBean.java
 */
public class PlatformServiceBean
{
	//系统服务费用单编号
	private List<String>					waitPayOrderIds;

	//订单数量
	private String							orderQuantity;

	//应付款
	private double							amount;

	//服务节点
	private String							servicePoint;

	//服务费
	private double							serviceFee;

	//发票信息
	private InvoiceBean					invoice;	

	//可用支付方式集合：微信APP, 支付宝APP, 平台余额，微信代客，代付款(需要平台支付)
	//(1~wechatApp,2~alipayApp,3~eldatiaPay,4~wechatHelp,5~platformPay)
	private List<ThreeItemEntity>	canUserPayWays;	

	//结束时间
	private String							endTime;



	public List<String> getWaitPayOrderIds()
	{
		return waitPayOrderIds;
	}

	/**
	 * Keeps the given list itself, not a copy, so later changes to that list show through
	 * getWaitPayOrderIds.
	 */
	public void setWaitPayOrderIds(List<String> waitPayOrderIds)
	{
		this.waitPayOrderIds = waitPayOrderIds;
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

	public String getEndTime()
	{
		return endTime;
	}

	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	public double getServiceFee()
	{
		return serviceFee;
	}

	public void setServiceFee(double serviceFee)
	{
		this.serviceFee = serviceFee;
	}

	/**
	 * Returns null when no invoice was set, so callers reading invoice fields need to check first.
	 */
	public InvoiceBean getInvoice() {
		return invoice;
	}

	public void setInvoice(InvoiceBean invoice) {
		this.invoice = invoice;
	}

	/**
	 * These accessors follow the field spelling canUserPayWays, which differs from canUsePayWays
	 * in PaymentRecordBean and ServiceOrderResultBean.
	 */
	public List<ThreeItemEntity> getCanUserPayWays()
	{
		return canUserPayWays;
	}

	public void setCanUserPayWays(List<ThreeItemEntity> canUserPayWays)
	{
		this.canUserPayWays = canUserPayWays;
	}

	/**
	 * Static nested class, so it can be created without a PlatformServiceBean instance. It holds
	 * the invoice type, title, email, taxpayer code and phone, each null until set.
	 */
	public static class InvoiceBean
	{
		//发票类型:1普通发票，2增值发票
		private EnumSBean			invoiceType;

		/**
		 * 发票抬头
		 */
		private String invoiceTitle;
		/**
		 * 发票邮箱
		 */
		private String email;
		/**
		 * 纳税人识别码
		 */
		private String taxpayerCode;
		/**
		 * 电话号码
		 */
		private String phone;

		public EnumSBean getInvoiceType()
		{
			return invoiceType;
		}

		public void setInvoiceType(EnumSBean invoiceType)
		{
			this.invoiceType = invoiceType;
		}

		public String getInvoiceTitle() {
			return invoiceTitle;
		}

		public void setInvoiceTitle(String invoiceTitle) {
			this.invoiceTitle = invoiceTitle;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getTaxpayerCode() {
			return taxpayerCode;
		}

		public void setTaxpayerCode(String taxpayerCode) {
			this.taxpayerCode = taxpayerCode;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}
}
