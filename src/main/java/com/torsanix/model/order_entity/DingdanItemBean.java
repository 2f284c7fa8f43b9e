/*
 * Represents one line of an order as a serializable extension of the product SKU bean, adding
 * shipped and refunded quantities, delivery details, action buttons and display flags. Customer,
 * wholesale and activity prices are stored as strings and parsed on every read, with -1 standing
 * for a missing or unparsable value. getHandlePrice builds the price to charge from those readings
 * in a fixed priority, calling getHasActivityPrice to pick the lower of the activity and customer
 * prices. getProductHandlePrice derives a per-unit figure from payPrice and quantity, and the
 * delivery way is created on first read.
 */
package com.torsanix.model.order_entity;

import android.text.TextUtils;

import com.torsanix.model.basic_entity.ThreeItemEntity;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class DingdanItemBean extends ProductDetailInfoBean.SkuListBean
        implements Serializable {

    /**
     * A fixed value keeps the serialized form compatible across builds of this class. Changing it
     * makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5008754604078989968L;

    private String productId;                   //商品id
    private int quantity;                       //数量
    /**
     * getHandlePrice falls back to this value only when the activity, customer and wholesale
     * prices are all non-positive or unparsable.
     */
    private double price;                       //实际支付价格
    private String saleUnit;                    //商品console生成的销售单位
    private String image;
    private String cartonUnit;         //商品console生成的箱规
    private int unitQuantity;          //如果销售单位是基本单位则为1，否则为箱规
    /**
     * Held as text and parsed on each getCustomerPrice call; null or non-numeric text reads back
     * as -1.
     */
    String customerPrice;              //商品console生成的客户价格，需要根据当前用户对价格进行动态设置
    String storageId;                         //商品console生成的仓库id
    private EnumBean isGiveaway;             //是否是赠品
    private String gbCode;                      //spu编码
    private String skuCode;                     //sku编码
    private String skuName;                     //sku名称

    private String skuDesc;                     //sku规格
    private String skuShortCode;                   //商品简码
    private int shipedQuantity;      //已发货数，如果发货单未拒收，这个值大于0则表示物理配送中，到货的数量
    private int shipedDiffQuantity;    //已发货的差异数量
    private double refundsDeliverBefore;   //发货前退款
    private String reasonsDeliverBefore;   //发货前退款原因
    private int isDeliverDiff;         //发货是否有差.0：否；1：是
    private ThreeItemEntity deliveryWay; //配送方式
    private double expectedPrice;   //预估价
    private String expectedUnit;     //预估单位
    /**
     * getWholesalePrice parses this with the same -1 fallback as the customer price.
     */
    private String wholesalePrice;
    private String activityPrice;       //在价格队列中编历出来的价格
    private String isBooking;//是否是预约单位。 Y是， N 否
    private List<String> buttonList;        //操作按钮

    //--------------不填充的字段------------------------------
    private String sourceStorageId;//商品配送的仓库
    private String showStorageName;//显示仓库的名字

    /**
     * getProductHandlePrice treats this as the amount for the whole quantity and divides it back
     * to a per-unit figure.
     */
    private double payPrice;//商品支付的价格


    private String activityDiscount;

    /**
     * These flags default to false and change only through their setters.
     */
    private boolean showOrderNum;            //是否显示下单数量
    private boolean showCanSendNum;           //是否显示可配货数量
    private boolean showPayBack;                  //是否显示返回支付信息
    private boolean showDiffer;                   //是否显示差异

    private List<ActivityTags> activityTags;       //活动标签

    /**
     * A missing enum counts as not a giveaway, and only a value of exactly 1 makes this true.
     */
    public boolean isGiveaway() {
        if (isGiveaway == null) return false;
        return isGiveaway.getValue() == 1;
    }

    public void setIsGiveaway(EnumBean quantityType) {
        this.isGiveaway = quantityType;
    }

    /**
     * These overrides of the SKU bean's accessors read and write the fields declared in this
     * class, so values set through them are kept here.
     */
    @Override
    public String getGbCode() {
        return gbCode;
    }

    @Override
    public void setGbCode(String gbCode) {
        this.gbCode = gbCode;
    }

    /**
     * Null or empty becomes an empty string through TextUtils.isEmpty, so callers can display or
     * concatenate the result without a null check.
     */
    public String getSkuShortCode() {
        if (TextUtils.isEmpty(skuShortCode)) {
            return "";
        }
        return skuShortCode;
    }

    public void setSkuShortCode(String skuShortCode) {
        this.skuShortCode = skuShortCode;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public void setProductId(String productId) {
        this.productId = productId;
    }


    /**
     * Creates and keeps an empty ThreeItemEntity on first read, so callers always get a non-null
     * object and edits made through it persist on this item.
     */
    public ThreeItemEntity getDeliveryWay() {
        if (deliveryWay == null) deliveryWay = new ThreeItemEntity();
        return deliveryWay;
    }

    public void setDeliveryWay(ThreeItemEntity deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public int getShipedDiffQuantity() {
        return shipedDiffQuantity;
    }

    public void setShipedDiffQuantity(int shipedDiffQuantity) {
        this.shipedDiffQuantity = shipedDiffQuantity;
    }

    public double getRefundsDeliverBefore() {
        return refundsDeliverBefore;
    }

    public void setRefundsDeliverBefore(double refundsDeliverBefore) {
        this.refundsDeliverBefore = refundsDeliverBefore;
    }

    public boolean isShowOrderNum() {
        return showOrderNum;
    }

    public void setShowOrderNum(boolean showOrderNum) {
        this.showOrderNum = showOrderNum;
    }

    public boolean isShowCanSendNum() {
        return showCanSendNum;
    }

    public void setShowCanSendNum(boolean showCanSendNum) {
        this.showCanSendNum = showCanSendNum;
    }

    public boolean isShowPayBack() {
        return showPayBack;
    }

    public void setShowPayBack(boolean showPayBack) {
        this.showPayBack = showPayBack;
    }

    public boolean isShowDiffer() {
        return showDiffer;
    }

    public void setShowDiffer(boolean showDiffer) {
        this.showDiffer = showDiffer;
    }

    public String getReasonsDeliverBefore() {
        return reasonsDeliverBefore;
    }

    public void setReasonsDeliverBefore(String reasonsDeliverBefore) {
        this.reasonsDeliverBefore = reasonsDeliverBefore;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public double getExpectedPrice() {
        return expectedPrice;
    }

    public void setExpectedPrice(double expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    public String getExpectedUnit() {
        return expectedUnit;
    }

    public void setExpectedUnit(String expectedUnit) {
        this.expectedUnit = expectedUnit;
    }

    public String getSourceStorageId() {
        return sourceStorageId;
    }

    public void setSourceStorageId(String sourceStorageId) {
        this.sourceStorageId = sourceStorageId;
    }

    public String getShowStorageName() {
        return showStorageName;
    }

    public void setShowStorageName(String showStorageName) {
        this.showStorageName = showStorageName;
    }

    public String getIsBooking() {
        return isBooking;
    }

    public void setIsBooking(String isBooking) {
        this.isBooking = isBooking;
    }

    public int getShipedQuantity() {
        return shipedQuantity;
    }

    public void setShipedQuantity(int shipedQuantity) {
        this.shipedQuantity = shipedQuantity;
    }

    public int getIsDeliverDiff() {
        return isDeliverDiff;
    }

    public void setIsDeliverDiff(int isDeliverDiff) {
        this.isDeliverDiff = isDeliverDiff;
    }

    /**
     * A null field makes parseDouble throw, and non-numeric text throws NumberFormatException;
     * both are caught and return -1, so callers must treat -1 as no customer price. For example,
     * "12.50" gives 12.5 and "" gives -1.
     */
    @Override
    public double getCustomerPrice() {
        try {
            return Double.parseDouble(customerPrice);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void setCustomerPrice(String customerPrice) {
        this.customerPrice = customerPrice;
    }

    /**
     * 经测试，返回0表示相同，1表示调用对象大，-1表示小
     * @return Price
     */
    @Override
    public double getHasActivityPrice() {
        // Returns the lower of the customer and activity prices when a customer price exists.
        // getHandlePrice only calls this after confirming that the activity price is positive.
        double price = getCustomerPrice();  //客户价格
        double activityPrice = getActivityPrice();      //活动价格
        // doubleToLongBits maps any positive double to a positive long, zero to 0, and negatives
        // such as the -1 fallback to negative longs. The test therefore passes for a customer
        // price above zero and fails for zero or -1.
        if (Double.doubleToLongBits(price) > 1E-5) {
            //如果有客户价格
            BigDecimal bigDecimalPrice = new BigDecimal(price);
            BigDecimal bigDecimalActivityPrice = new BigDecimal(activityPrice);
            // BigDecimal(double) keeps the exact binary value, so compareTo orders the two prices
            // without rounding. For example, customer 12.5 against activity 10 returns 10, and
            // customer 8 against activity 10 returns 8.
            int result = bigDecimalPrice.compareTo(bigDecimalActivityPrice);
            if (result > 0) {
                //客户的价格大，取活动价格
                return activityPrice;
            } else {
                //活动的价格大，取客户价格，或者两者相等，也取客户价格
                return price;
            }
        } else {
            // With no positive customer price, the activity price is returned as is, which is -1
            // if it is also unparsable.
            return activityPrice;
        }
    }

    public double getPrice() {
        return price;
    }

    /**
     * 获取商品的实际支付价格；
     *
     * @return
     */
    public double getHandlePrice() {
        // A positive activity price wins, lowered to the customer price when that is smaller; next
        // comes a positive customer price, then a positive wholesale price, then the base price
        // field. For example, activity unparsable (-1), customer "" (-1) and wholesale "20" give
        // 20, and all three at -1 give price.
        double activityPrice = getActivityPrice();
        double customerPrice = getCustomerPrice();
        double wholesalePrice = getWholesalePrice();
        // This is the same sign test on the raw bits as in getHasActivityPrice: zero and the -1
        // fallback both fail it.
        if (Double.doubleToLongBits(activityPrice) > 0) {
            //如果有活动价格，先判断是否有客户价格，如果有客户价格，取活动和客户的最小价格
            return getHasActivityPrice();
        } else if (Double.doubleToLongBits(customerPrice) > 0) {
            //如果没有活动价格，则此时只有客户价格，取客户价格
            return getCustomerPrice();
        } else if (Double.doubleToLongBits(wholesalePrice) > 0) {
            //如果没有活动和客户价格，则此时只有批发价格，取批发价格
            return getWholesalePrice();
        } else {
            //如果都没有，取基础价格
            return price;
        }
    }

    @Override
    public String getStorageId() {
        return storageId;
    }

    @Override
    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }


    @Override
    public List<ActivityTags> getActivityTags() {
        return activityTags;
    }

    @Override
    public void setActivityTags(List<ActivityTags> activityTags) {
        this.activityTags = activityTags;
    }

    @Override
    public String getSaleUnit() {
        return saleUnit;
    }

    @Override
    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    @Override
    public void setWholesalePrice(String wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
    }

    @Override
    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    @Override
    public String getCartonUnit() {
        return cartonUnit;
    }

    /**
     * Uses the same parse-or-minus-one rule as getCustomerPrice; getHandlePrice and
     * getHasActivityPrice rely on -1 to mean no activity price.
     */
    @Override
    public double getActivityPrice() {
        try {
            return Double.parseDouble(activityPrice);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public double getWholesalePrice() {
        try {
            return Double.parseDouble(wholesalePrice);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void setCartonUnit(String cartonUnit) {
        this.cartonUnit = cartonUnit;
    }

    @Override
    public int getUnitQuantity() {
        return unitQuantity;
    }

    @Override
    public void setUnitQuantity(int unitQuantity) {
        this.unitQuantity = unitQuantity;
    }

    public List<String> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<String> buttonList) {
        this.buttonList = buttonList;
    }

    @Override
    public String getSkuCode() {
        return skuCode;
    }

    @Override
    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    @Override
    public String getSkuName() {
        return skuName;
    }

    @Override
    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    @Override
    public String getSkuDesc() {
        return skuDesc;
    }

    @Override
    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public void setImage(String image) {
        this.image = image;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getActivityDiscount() {
        return activityDiscount;
    }

    public void setActivityDiscount(String activityDiscount) {
        this.activityDiscount = activityDiscount;
    }

    /**
     * True when the carton unit differs from the sale unit. equals is called on cartonUnit, so it
     * must be set before this is used.
     */
    @Override
    public boolean isBox() {
        return !cartonUnit.equals(saleUnit);
    }
    

    /**
     * Gives the per-unit paid price as payPrice divided by quantity; for example, 30.0 over 4
     * gives 7.5. With a quantity of zero or less the division is skipped and payPrice comes back
     * unchanged, rather than Infinity or NaN.
     */
    public double getProductHandlePrice(){
        double price = getPayPrice();
        if(getQuantity() > 0){
            price = price/getQuantity();
        }
        return price;
    }
}
