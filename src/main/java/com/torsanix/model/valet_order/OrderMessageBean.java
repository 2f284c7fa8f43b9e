/*
 * Holds the server's order-confirmation data for placing an order on a buyer's behalf: products,
 * prices and discounts, delivery and payment options, freight rules, rejected products and
 * activities. Most accessors are plain, but a few derive a value. getBuyerName turns null or empty
 * into "". getChangePrice and getChangeFreightPrice use a flag to pick between a changed value and
 * a fallback, while the getReal variants always return the raw changed value. Because the flag and
 * the amount fields share setter names, setChangePrice and setChangeFreightPrice each exist in a
 * boolean and a double form.
 */
package com.torsanix.model.valet_order;

import android.text.TextUtils;

import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.order_entity.ProductItemBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.user_entity.ReceiveAddressBean;
import com.torsanix.model.wholesaler_entity.PlaceValetAddress;

import java.util.List;

public class OrderMessageBean {
    private List<ProductItemBean> products;
    private double amount;
    private double orderPrice;//订单金额
    private ReceiveAddressBean receiveAddress;
    private List<EnumBean> deliveryWays;//配送方式
    private String storageName;
    private String buyerName;
    private PlaceValetAddress placeValetAddress;
    /**
     * Entries use the nested RejectProduct holder below.
     */
    private List<RejectProduct> rejectProducts;
    private List<EnumBean> canUsePayModes;//能使用的支付方式
    private double fulfilDiscount;//满减优惠
    private int limitGiveawayQuantity;
    private List<ProductDetailInfoBean.SkuListBean> giveaway;
    private double preferentialPrice;//优惠金额
    private double fullGiveawayMoney;//满赠金额
    private String buyerId;
    private double finalPrice;//结算金额
    /**
     * Read through getChangeFreightPrice, which returns this only when isChangeFreightPrice is
     * true.
     */
    private double changeFreightPrice;
    //运费设置
    private FreightSetting freightSetting;
    private String changePayPriceTips;
    //是否可变支付金额
    private boolean canChangePayPrice;
    //实际是否变价
    private boolean isChangePrice;
    /**
     * Checked by getChangeFreightPrice at every call, so only the state when reading matters, not
     * the order of setting.
     */
    private boolean isChangeFreightPrice;

    private List<ValetActivityBean> preferentials;//优惠活动

    public boolean isChangePrice() {
        return isChangePrice;
    }

    /**
     * The boolean overload sets the flag; setChangePrice(double) further down sets the amount, and
     * Java picks between them by argument type.
     */
    public void setChangePrice(boolean changePrice) {
        isChangePrice = changePrice;
    }

    public boolean isChangeFreightPrice() {
        return isChangeFreightPrice;
    }

    public void setChangeFreightPrice(boolean changeFreightPrice) {
        isChangeFreightPrice = changeFreightPrice;
    }

    public double getFullGiveawayMoney() {
        return fullGiveawayMoney;
    }

    public void setFullGiveawayMoney(double fullGiveawayMoney) {
        this.fullGiveawayMoney = fullGiveawayMoney;
    }

    public List<ValetActivityBean> getPreferentials() {
        return preferentials;
    }

    public void setPreferentials(List<ValetActivityBean> preferentials) {
        this.preferentials = preferentials;
    }

    public String getBuyerName() {
        // TextUtils.isEmpty is true for both null and "", so callers never get null here.
        if (TextUtils.isEmpty(buyerName)) {
            return "";
        }
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public PlaceValetAddress getPlaceValetAddress() {
        return placeValetAddress;
    }

    public void setPlaceValetAddress(PlaceValetAddress placeValetAddress) {
        this.placeValetAddress = placeValetAddress;
    }

    public List<RejectProduct> getRejectProducts() {
        return rejectProducts;
    }

    public void setRejectProducts(List<RejectProduct> rejectProducts) {
        this.rejectProducts = rejectProducts;
    }

    public double getFulfilDiscount() {
        return fulfilDiscount;
    }

    public void setFulfilDiscount(double fulfilDiscount) {
        this.fulfilDiscount = fulfilDiscount;
    }

    public int getLimitGiveawayQuantity() {
        return limitGiveawayQuantity;
    }

    public void setLimitGiveawayQuantity(int limitGiveawayQuantity) {
        this.limitGiveawayQuantity = limitGiveawayQuantity;
    }

    public List<ProductDetailInfoBean.SkuListBean> getGiveaway() {
        return giveaway;
    }

    public void setGiveaway(List<ProductDetailInfoBean.SkuListBean> giveaway) {
        this.giveaway = giveaway;
    }

    public List<EnumBean> getCanUsePayModes() {
        return canUsePayModes;
    }

    public void setCanUsePayModes(List<EnumBean> canUsePayModes) {
        this.canUsePayModes = canUsePayModes;
    }

    public double getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(double preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public double getChangeFreightPrice() {
        // When the flag is false the fallback is finalPrice. For example, with the flag off,
        // finalPrice 120 and changeFreightPrice 110, this returns 120; with the flag on it returns
        // 110.
        if (isChangeFreightPrice) {
            return changeFreightPrice;
        } else {
            return finalPrice;
        }
    }

    public void setChangeFreightPrice(double changeFreightPrice) {
        this.changeFreightPrice = changeFreightPrice;
    }

    public FreightSetting getFreightSetting() {
        return freightSetting;
    }

    public void setFreightSetting(FreightSetting freightSetting) {
        this.freightSetting = freightSetting;
    }

    /**
     * Two public doubles with no accessors, both 0.0 until assigned; nothing in this class reads
     * them.
     */
    public static class FreightSetting {
        public double fullMoney;
        public double freightMoney;
    }

    /**
     * A separate tip string from changePayPriceTips, and the two are stored independently.
     */
    private String changeFinalPriceTips;

    public String getChangeFinalPriceTips() {
        return changeFinalPriceTips;
    }

    public void setChangeFinalPriceTips(String changeFinalPriceTips) {
        this.changeFinalPriceTips = changeFinalPriceTips;
    }

    /**
     * The class does not link this flag to isChangePrice; each is set and read on its own.
     */
    public boolean isCanChangePayPrice() {
        return canChangePayPrice;
    }

    public void setCanChangePayPrice(boolean canChangePayPrice) {
        this.canChangePayPrice = canChangePayPrice;
    }

    /**
     * With isChangePrice false, orderPrice 100 and changePrice 80, this returns 100; with it true,
     * 80.
     */
    public double getChangePrice() {
        //如果订单价格不一致
        if (isChangePrice) {
            return changePrice;
        } else {
            return orderPrice;
        }
    }

    /**
     * Ignores isChangePrice, so this returns the stored amount (0.0 if never set) even when no
     * change is flagged.
     */
    public double getRealChangePrice() {
        return changePrice;
    }

    /**
     * Ignores isChangeFreightPrice, unlike getChangeFreightPrice, and never falls back to
     * finalPrice.
     */
    public double getRealChangeFreightPrice() {
        return changeFreightPrice;
    }

    public void setChangePrice(double changePrice) {
        this.changePrice = changePrice;
    }

    private double changePrice;

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public ReceiveAddressBean getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(ReceiveAddressBean receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public List<ProductItemBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductItemBean> products) {
        this.products = products;
    }

    /**
     * All fields, including quantity, are Strings stored as given, with no parsing or validation.
     */
    public static class RejectProduct {
        private String productName;
        private String quantity;
        private String skuCode;
        private String skuDesc;
        private String useful;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public String getSkuDesc() {
            return skuDesc;
        }

        public void setSkuDesc(String skuDesc) {
            this.skuDesc = skuDesc;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getUseful() {
            return useful;
        }

        public void setUseful(String useful) {
            this.useful = useful;
        }
    }

    public List<EnumBean> getDeliveryWays() {
        return deliveryWays;
    }

    public void setDeliveryWays(List<EnumBean> deliveryWays) {
        this.deliveryWays = deliveryWays;
    }

    public String getChangePayPriceTips() {
        return changePayPriceTips;
    }

    public void setChangePayPriceTips(String changePayPriceTips) {
        this.changePayPriceTips = changePayPriceTips;
    }
}
