/*
 * Holds pre-order data: PreOrderData adds one PreOrderBean in data to whatever BaseEntity holds.
 * PreOrderBean gathers the order's products, preferentials, address, payment and delivery choices,
 * card-packet, rebate and cash fields, and money totals. ShopItem holds the same kind of figures
 * per shop group, with its own products, preferentials, delivery method, send address and phone,
 * storage and message. No method computes anything; every value is stored and returned as given,
 * so totals such as finalPrice must be kept consistent by whoever sets them.
 */
package com.torsanix.model.pangaoshou_entity.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.model.order_entity.ProductItemBean;
import com.torsanix.model.user_entity.ReceiveAddressBean;

import java.io.Serializable;
import java.util.List;

/**
 * 立即购买完整的结构类
 */

public class PreOrderData extends BaseEntity {
    /**
     * Null until setData is called. getData returns the same reference, so edits made through it
     * change this object.
     */
    private PreOrderBean data ; // 第一层结构体

    public PreOrderBean getData() {
        return data;
    }

    public void setData(PreOrderBean data) {
        this.data = data;
    }

    /**
     *  各个商家产品属于的bean对象
     */
    public static class ShopItem implements Serializable {
        /**
         * Money values are plain doubles with no rounding, so sums of amount, totalFreeFreight and
         * the like can carry binary fractions: 0.1 + 0.2 gives 0.30000000000000004. Round before
         * display or comparison.
         */
        private double amount; //活动购物金额
        private String  bookingDes; // 配送时间
        private double finalPrice; // 金额小计
        private double payPrice; // 【现有】 点我实付的金额计算

        /**
         * A shop-level list separate from PreOrderBean.products, and the setter stores the given
         * list itself, so later changes to that list are visible here. Because ShopItem is
         * Serializable, every element of products and preferentials must be serializable too, or
         * Java serialization fails with NotSerializableException.
         */
        private List<ProductItemBean> products;
        List<OrderDetailBean.Preferentials>    preferentials; // 优惠信息
        /**
         * Starts at 1 on construction. Its accessors are getPsMehtod and setPsMehtod, spelled
         * differently from PreOrderBean's getPsMethod, so code handling both types calls different
         * names. This field and preferentials have package access, so same-package code can change
         * them without the setters.
         */
        int      psMehtod=1 ; // 1.送上门，2，到自提点
        private String sendAddress; //送货上门地址
        private String sendPhone;//送货上门手机号码
        private double totalFreeFreight; // 运费
        private String storageId;
        private String storageName;
        /**
         * Starts as an empty string, so getMessage returns "" rather than null unless setMessage
         * is given null.
         */
        String message = ""; // 买家留言

        public String getSendPhone() {
            return sendPhone;
        }

        public void setSendPhone(String sendPhone) {
            this.sendPhone = sendPhone;
        }

        public String getSendAddress() {
            return sendAddress;
        }

        public void setSendAddress(String sendAddress) {
            this.sendAddress = sendAddress;
        }

        public String getBookingDes() {
            return bookingDes;
        }

        public void setBookingDes(String bookingDes) {
            this.bookingDes = bookingDes;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getPsMehtod() {
            return psMehtod;
        }

        public void setPsMehtod(int psMehtod) {
            this.psMehtod = psMehtod;
        }

        public double getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(double finalPrice) {
            this.finalPrice = finalPrice;
        }

        public List<OrderDetailBean.Preferentials> getPreferentials() {
            return preferentials;
        }

        public void setPreferentials(List<OrderDetailBean.Preferentials> preferentials) {
            this.preferentials = preferentials;
        }

        public List<ProductItemBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductItemBean> products) {
            this.products = products;
        }

        public String getStorageId() {
            return storageId;
        }

        public void setStorageId(String storageId) {
            this.storageId = storageId;
        }

        public String getStorageName() {
            return storageName;
        }

        public void setStorageName(String storageName) {
            this.storageName = storageName;
        }

        public double getTotalFreeFreight() {
            return totalFreeFreight;
        }

        public void setTotalFreeFreight(double totalFreeFreight) {
            this.totalFreeFreight = totalFreeFreight;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }
    }



    /**
     * Implements Serializable with no declared serialVersionUID, so the JVM derives one from the
     * class shape. Adding or removing fields therefore breaks reading of previously serialized
     * instances. Fields are spread among the accessors rather than grouped at the top, which does
     * not change behaviour.
     */
    public static class PreOrderBean implements Serializable {
        private double cardPacketMoney; // 卡包金额
        private String prompt; //使用返利券提示

        /**
         * orderType and psMethod start at 1 and payMode at 0, so an untouched instance reports
         * those values. The setters accept any int, not only the codes listed beside the fields.
         */
        private  int  orderType = 1; // 1.b端 2.c端
        private  int payMode=0;  //默认微信支付 微信：0 支付宝：1
        /**
         * finalPrice and amount are stored independently. No method here derives finalPrice from
         * amount and freight, so a setter call on one does not update the other.
         */
        private  double finalPrice; // 所有活动运费 + 金额
        private  double  amount; // 所有活动金额
        private int psMethod=1; // 配送方式 1.送上门，2，到自提点
        private  List<ProductItemBean> products;  // 产品
        /**
         * The card-packet, rebate and cash choices (cardType, useCardPacket, useCardPacketRule,
         * useRebateFinal, useRebateRule, useRebateTicket, useCash) are held as Strings. The
         * related money values cardPacketMoney, rebateMoney and cashMoney are doubles, and nothing
         * here converts between them.
         */
        private String   cardType; // 卡包类型
        private String useCardPacketRule;
        private String useCardPacket;
        List<OrderDetailBean.Preferentials>    preferentials; // 优惠信息

        public ReceiveAddressBean getDefaultReceiveAddress() {
            return defaultReceiveAddress;
        }

        public void setDefaultReceiveAddress(ReceiveAddressBean defaultReceiveAddress) {
            this.defaultReceiveAddress = defaultReceiveAddress;
        }

        /**
         * Null until setDefaultReceiveAddress runs. ReceiveAddressBean must also be serializable
         * for PreOrderBean to serialize.
         */
        private ReceiveAddressBean defaultReceiveAddress;

        public List<OrderDetailBean.Preferentials> getPreferentials() {
            return preferentials;
        }

        public void setPreferentials(List<OrderDetailBean.Preferentials> preferentials) {
            this.preferentials = preferentials;
        }

        public String getMessage() {
            return message;
        }



        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Unlike ShopItem.message, this field has no initializer, so getMessage returns null until
         * it is set.
         */
        private String message;  // 买家留言

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getPayMode() {
            return payMode;
        }

        public void setPayMode(int payMode) {
            this.payMode = payMode;
        }

        private  String  useRebateFinal; //使用多少返点
        public double getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(double finalPrice) {
            this.finalPrice = finalPrice;
        }

        public int getPsMethod() {
            return psMethod;
        }

        public void setPsMethod(int psMethod) {
            this.psMethod = psMethod;
        }

        public List<ProductItemBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductItemBean> products) {
            this.products = products;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getUseRebateFinal() {
            return useRebateFinal;
        }

        public void setUseRebateFinal(String useRebateFinal) {
            this.useRebateFinal = useRebateFinal;
        }

        public int getIsAddInfo() {
            return isAddInfo;
        }

        public void setIsAddInfo(int isAddInfo) {
            this.isAddInfo = isAddInfo;
        }

        /**
         * As an int it reads 0 when never set, so an unset value and an explicit 0 look identical
         * to callers.
         */
        private int isAddInfo; // 0或为空： 不需要添加产品，1：需要添加

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public String getUseCardPacketRule() {
            return useCardPacketRule;
        }

        public void setUseCardPacketRule(String useCardPacketRule) {
            this.useCardPacketRule = useCardPacketRule;
        }

        public String getUseCardPacket() {
            return useCardPacket;
        }

        public void setUseCardPacket(String useCardPacket) {
            this.useCardPacket = useCardPacket;
        }

        public double getCardPacketMoney() {
            return cardPacketMoney;
        }

        public void setCardPacketMoney(double cardPacketMoney) {
            this.cardPacketMoney = cardPacketMoney;
        }

        public String getUseRebateRule() {
            return useRebateRule;
        }

        public void setUseRebateRule(String useRebateRule) {
            this.useRebateRule = useRebateRule;
        }

        public String getUseRebateTicket() {
            return useRebateTicket;
        }

        public void setUseRebateTicket(String useRebateTicket) {
            this.useRebateTicket = useRebateTicket;
        }

        public String getUseCash() {
            return useCash;
        }

        public void setUseCash(String useCash) {
            this.useCash = useCash;
        }

        public double getRebateMoney() {
            return rebateMoney;
        }

        public void setRebateMoney(double rebateMoney) {
            this.rebateMoney = rebateMoney;
        }

        public double getCashMoney() {
            return cashMoney;
        }

        public void setCashMoney(double cashMoney) {
            this.cashMoney = cashMoney;
        }

        private String useRebateRule;
        private String useRebateTicket;
        private String useCash;
        private double rebateMoney;
        private double cashMoney;
        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(double payPrice) {
            this.payPrice = payPrice;
        }

        /**
         * Declared last but read through getPayPrice and setPayPrice above. Like the other doubles
         * it defaults to 0.0 and is never derived from finalPrice or from the rebate and cash
         * amounts in this class.
         */
        private double payPrice; // 现有金额

    }
}
