/*
 * Holds one wholesaler order row for a list screen: display data such as numbers, warehouses,
 * price and status, plus list state like the checkbox flag and print count. Most fields move
 * through plain getters and setters. Four getters for object-typed fields create an empty instance
 * on first read and keep it, so list code can chain calls on them without null checks.
 * getBuyerShopId turns a missing shop ID into an empty string, and isUnionOrder reads the order
 * source through its lazy getter to decide union status.
 */
package com.torsanix.model.wholesaler_entity.order;

import android.text.TextUtils;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ThreeItemEntity;
import com.torsanix.model.common_entity.EnumBean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class WholesalerOrderListBean extends BaseEntity implements Serializable
{

	/**
	 * Fixed stream version for Java serialization, so serialized instances stay readable after
	 * compatible class changes; the serial warning is suppressed at class level.
	 */
	private static final long	serialVersionUID	= 7940132428343831672L;
	// 一共的打印张数
	public int			printCount;
	// 用于订单列表的checkbox
	public boolean			isSelect;
	// 来源于第三方商家的订单的卖家ID（对应店铺的ID）
	public String			buyerShopId;

	public String getBuyerShopId()
	{
		// TextUtils.isEmpty is true for both null and a zero-length string, so callers always get
		// a non-null value: null and "" both come back as "".
		if (TextUtils.isEmpty(buyerShopId))
		{
			return "";
		}
		else
		{
			return buyerShopId;
		}
	}

	public void setBuyerShopId(String buyerShopId)
	{
		this.buyerShopId = buyerShopId;
	}
	public int getPrintCount()
	{
		return printCount;
	}

	public void setPrintCount(int printCount)
	{
		this.printCount = printCount;
	}
	/** 结算状态 */
	private String				storageSettlementStatus;																						// 订单结算状态(2：待结算，3：已结算)

	public String getStorageSettlementStatus()
	{
		return storageSettlementStatus;
	}

	public void setStorageSettlementStatus(String storageSettlementStatus)
	{
		this.storageSettlementStatus = storageSettlementStatus;
	}

	// ****以下两个字段是针对分销商的开的分享功能****
	// 卖价与成本价的差价
	private double				profit						= 0;

	public double getProfit()
	{
		return profit;
	}

	public void setProfit(double profit)
	{
		this.profit = profit;
	}

	/**
	 * The field behind these accessors is declared further down, which Java allows; it starts at 0
	 * until set.
	 */
	public double getInsteadCustomersOriginPrice()
	{
		return insteadCustomersOriginPrice;
	}

	public void setInsteadCustomersOriginPrice(double insteadCustomersOriginPrice)
	{
		this.insteadCustomersOriginPrice = insteadCustomersOriginPrice;
	}

	// 订单非代客下的分销，订单原价为卖价
	private double				insteadCustomersOriginPrice	= 0;

	/** 主商品外观图片，选择的sku或者第一个sku */
	private String				skuLogo;

	public String getSkuLogo()
	{
		return skuLogo;
	}

	public void setSkuLogo(String skuLogo)
	{
		this.skuLogo = skuLogo;
	}

	/** 分享标题 */
	private String				shareTitle;

	public String getShareTitle()
	{
		return shareTitle;
	}

	public void setShareTitle(String shareTitle)
	{
		this.shareTitle = shareTitle;
	}

	/** 分享内容 */
	private String				shareContent;

	public String getShareContent()
	{
		return shareContent;
	}

	public void setShareContent(String shareContent)
	{
		this.shareContent = shareContent;
	}

	private String	payQRCode;	// 代客下单支付的二维码

	public String getPayQRCode()
	{
		return payQRCode;
	}

	public void setPayQRCode(String payQRCode)
	{
		this.payQRCode = payQRCode;
	}

	private int		isInsteadCustomers;	// 是否代客下单(0：否，1：是)

	public int getIsInsteadCustomers()
	{
		return isInsteadCustomers;
	}

	public void setIsInsteadCustomers(int isInsteadCustomers)
	{
		this.isInsteadCustomers = isInsteadCustomers;
	}

	private ThreeItemEntity	payMode;

	public ThreeItemEntity getPayMode()
	{
		// Lazy default: the first read of a null payMode stores a new empty ThreeItemEntity, and
		// later reads return that same object. After setPayMode(null), the next read creates a
		// fresh one.
		if (payMode == null)
		{
			payMode = new ThreeItemEntity();
		}
		return payMode;
	}

	public void setPayMode(ThreeItemEntity payMode)
	{
		this.payMode = payMode;
	}

	/** 订单ID */
	private String					id;

	/** 订单编号 */
	private String					no;

	/** 收货仓库ID */

	private String					storageId;

	/** 收货仓库编号 */
	private String					storageNo;

	/** 收货仓库名称 */

	private String					storageName;

	/** 提货仓库编号 */
	private String					buyerStorageNo;

	/** 提货仓库名称 */
	private String					buyerStorageName;

	/** 商品数 */
	private int						productQuantity;

	/** 下单时间 */
	private String					orderTime;

	/** 配送方式 */
	private EnumBean				deliveryWay;

	/** 订单状态 */
	private EnumBean				orderStatus;

	/** 支付状态 */
	private String					payStatusDes;

	/** 订单来源 */
	private ThreeItemEntity			orderSource;

	// 实付款
	private double					payPrice;

	// 是否是联盟商子单
	private int						isUnion;

	// 列表操作按钮集合
	private List<EnumBean>			buttonList;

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

	public String getStorageId()
	{
		return storageId;
	}

	public void setStorageId(String storageId)
	{
		this.storageId = storageId;
	}

	public String getStorageNo()
	{
		return storageNo;
	}

	public void setStorageNo(String storageNo)
	{
		this.storageNo = storageNo;
	}

	public String getStorageName()
	{
		return storageName;
	}

	public void setStorageName(String storageName)
	{
		this.storageName = storageName;
	}

	public String getBuyerStorageNo()
	{
		return buyerStorageNo;
	}

	public void setBuyerStorageNo(String buyerStorageNo)
	{
		this.buyerStorageNo = buyerStorageNo;
	}

	public String getBuyerStorageName()
	{
		return buyerStorageName;
	}

	public void setBuyerStorageName(String buyerStorageName)
	{
		this.buyerStorageName = buyerStorageName;
	}

	public int getProductQuantity()
	{
		return productQuantity;
	}

	public void setProductQuantity(int productQuantity)
	{
		this.productQuantity = productQuantity;
	}

	public String getOrderTime()
	{
		return orderTime;
	}

	public void setOrderTime(String orderTime)
	{
		this.orderTime = orderTime;
	}

	public EnumBean getDeliveryWay()
	{
		// Same lazy pattern as getPayMode: a null value is replaced by a new empty EnumBean that
		// stays in the field.
		if (deliveryWay == null)
		{
			deliveryWay = new EnumBean();
		}
		return deliveryWay;
	}

	public void setDeliveryWay(EnumBean deliveryWay)
	{
		this.deliveryWay = deliveryWay;
	}

	public EnumBean getOrderStatus()
	{
		// Lazy default as in getDeliveryWay, so callers reading the status never get null, even
		// when none was set.
		if (orderStatus == null)
		{
			orderStatus = new EnumBean();
		}
		return orderStatus;
	}

	public void setOrderStatus(EnumBean orderStatus)
	{
		this.orderStatus = orderStatus;
	}

	public String getPayStatusDes()
	{
		return payStatusDes;
	}

	public void setPayStatusDes(String payStatusDes)
	{
		this.payStatusDes = payStatusDes;
	}

	public ThreeItemEntity getOrderSource()
	{
		// Lazy default as above; isUnionOrder relies on this getter never returning null.
		if (orderSource == null)
		{
			orderSource = new ThreeItemEntity();
		}
		return orderSource;
	}

	public void setOrderSource(ThreeItemEntity orderSource)
	{
		this.orderSource = orderSource;
	}

	public double getPayPrice()
	{
		return payPrice;
	}

	public void setPayPrice(double payPrice)
	{
		this.payPrice = payPrice;
	}

	public int getIsUnion()
	{
		return isUnion;
	}

	public void setIsUnion(int isUnion)
	{
		this.isUnion = isUnion;
	}

	public List<EnumBean> getButtonList()
	{
		// Unlike the EnumBean getters, this creates no default, so it returns null until
		// setButtonList is called and callers must check for that.
		return buttonList;
	}

	public void setButtonList(List<EnumBean> buttonList)
	{
		this.buttonList = buttonList;
	}

	/**
	 * 判断当前订单是否是联盟商订单
	 */
	public boolean isUnionOrder()
	{
		// Goes through getOrderSource, so a missing source never throws, and equalsIgnoreCase
		// returns false for a null value. Example: a source value of "2" gives true and "1" gives
		// false. The isUnion field is not read here.
		return "2".equalsIgnoreCase(getOrderSource().getValue());
	}
}
