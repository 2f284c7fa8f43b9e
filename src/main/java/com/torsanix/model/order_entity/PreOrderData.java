/*
 * Carries a pre-order response: the outer class adds one PreOrderBean to what BaseEntity provides,
 * and PreOrderBean and ShopItem each extend the same-named types from the pangaoshou_entity
 * package, adding a default pay mode, a receive address and a list of shops, plus per-shop pay,
 * transfer and account data. VirtualAccount holds three amounts as text. All members are fields
 * with getters and setters, so everything they hold comes straight from whoever fills them.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ThreeItemEntity;
import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.product_entity.FullGiveawayBean;
import com.torsanix.model.user_entity.ReceiveAddressBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply holding the order to confirm before it is placed.
 */
public class PreOrderData extends BaseEntity {
    /**
     * Null until setData is called; getData then returns the subclass type, so callers get both
     * the inherited and the added fields.
     */
    private PreOrderBean data;

    public PreOrderBean getData() {
        return data;
    }

    public void setData(PreOrderBean data) {
        this.data = data;
    }

    /**
     * The parent is named in full because the simple name PreOrderData here refers to this
     * enclosing class; writing it short would make the type extend itself.
     */
    public static class PreOrderBean extends com.torsanix.model.pangaoshou_entity.order_entity.PreOrderData.PreOrderBean {
        private ThreeItemEntity defaultPayMode;
        private ReceiveAddressBean receiveAddress;
        /**
         * List of the ShopItem declared in this class, not the parent's ShopItem, so elements
         * offer the added fields; it may be null when never set.
         */
        private List<ShopItem> shopList;

        public ThreeItemEntity getDefaultPayMode() {
            return defaultPayMode;
        }

        public void setDefaultPayMode(ThreeItemEntity defaultPayMode) {
            this.defaultPayMode = defaultPayMode;
        }

        public ReceiveAddressBean getReceiveAddress() {
            return receiveAddress;
        }

        public void setReceiveAddress(ReceiveAddressBean receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public List<ShopItem> getShopList() {
            return shopList;
        }

        public void setShopList(List<ShopItem> shopList) {
            this.shopList = shopList;
        }
    }

    /**
     * Named in full for the same reason as PreOrderBean; inside this file the simple name ShopItem
     * means this subclass.
     */
    public static class ShopItem extends com.torsanix.model.pangaoshou_entity.order_entity.PreOrderData.ShopItem {
        /**
         * Reuses OrderDetailBean.OrderBankTransfer, so the bank fields here and in the order
         * detail share one definition.
         */
        private OrderDetailBean.OrderBankTransfer bankTransfer;
        private FullGiveawayBean fullGiveaway;
        private String identifier;
        private String notFreeFreightDesc;
        /**
         * Primitive boolean, so an absent value reads as false.
         */
        private boolean online;
        private EnumBean openConfirmOrder;
        private EnumBean openCustomizeWechat;
        /**
         * An int code beside the payModes list; nothing here ties it to an entry of that list,
         * whose values are strings.
         */
        private int payMode;
        private List<PayModesBean> payModes;
        /**
         * Null unless set; its amounts are strings, so any check of use against limit needs
         * parsing first.
         */
        private VirtualAccount paymentDaysAccount;
        private String showStorageName;
        private String sourceStorageId;

        public OrderDetailBean.OrderBankTransfer getBankTransfer() {
            return bankTransfer;
        }

        public void setBankTransfer(OrderDetailBean.OrderBankTransfer bankTransfer) {
            this.bankTransfer = bankTransfer;
        }

        public FullGiveawayBean getFullGiveaway() {
            return fullGiveaway;
        }

        public void setFullGiveaway(FullGiveawayBean fullGiveaway) {
            this.fullGiveaway = fullGiveaway;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getNotFreeFreightDesc() {
            return notFreeFreightDesc;
        }

        public void setNotFreeFreightDesc(String notFreeFreightDesc) {
            this.notFreeFreightDesc = notFreeFreightDesc;
        }

        public boolean isOnline() {
            return online;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public EnumBean getOpenConfirmOrder() {
            return openConfirmOrder;
        }

        public void setOpenConfirmOrder(EnumBean openConfirmOrder) {
            this.openConfirmOrder = openConfirmOrder;
        }

        public EnumBean getOpenCustomizeWechat() {
            return openCustomizeWechat;
        }

        public void setOpenCustomizeWechat(EnumBean openCustomizeWechat) {
            this.openCustomizeWechat = openCustomizeWechat;
        }

        public int getPayMode() {
            return payMode;
        }

        public void setPayMode(int payMode) {
            this.payMode = payMode;
        }

        public List<PayModesBean> getPayModes() {
            return payModes;
        }

        public void setPayModes(List<PayModesBean> payModes) {
            this.payModes = payModes;
        }

        public VirtualAccount getPaymentDaysAccount() {
            return paymentDaysAccount;
        }

        public void setPaymentDaysAccount(VirtualAccount paymentDaysAccount) {
            this.paymentDaysAccount = paymentDaysAccount;
        }

        public String getShowStorageName() {
            return showStorageName;
        }

        public void setShowStorageName(String showStorageName) {
            this.showStorageName = showStorageName;
        }

        public String getSourceStorageId() {
            return sourceStorageId;
        }

        public void setSourceStorageId(String sourceStorageId) {
            this.sourceStorageId = sourceStorageId;
        }
    }

    /**
     * Serializable, with all three fields as text; comparing useAmount with limitAmount needs both
     * parsed, e.g. new BigDecimal("30").compareTo(new BigDecimal("100")) is negative, and null or
     * malformed text must be handled first.
     */
    public static class VirtualAccount implements Serializable {
        private String limitAmount;
        private String repaymentPeriod;
        private String useAmount;

        public String getLimitAmount() {
            return limitAmount;
        }

        public void setLimitAmount(String limitAmount) {
            this.limitAmount = limitAmount;
        }

        public String getRepaymentPeriod() {
            return repaymentPeriod;
        }

        public void setRepaymentPeriod(String repaymentPeriod) {
            this.repaymentPeriod = repaymentPeriod;
        }

        public String getUseAmount() {
            return useAmount;
        }

        public void setUseAmount(String useAmount) {
            this.useAmount = useAmount;
        }
    }
}
