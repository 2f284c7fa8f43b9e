/*
 * Top row of a two-level expandable list built on BaseRecyclerViewAdapterHelper. Shop rows report
 * item type 0 and level 0, and hand payWayInfos to the adapter as their sub-items. Each
 * PayWayInfoBean row reports item type 1. Expansion state lives in expanded through the
 * IExpandable isExpanded and setExpanded pair, and both levels implement Serializable.
 */
package com.torsanix.model.o2o_entity.category_entity;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The pay ways offered for one shop of an order.
 */
public class PayWayBean implements MultiItemEntity, IExpandable<PayWayBean.PayWayInfoBean>, Serializable {
    /**
     * clickPosition and oldPosition default to 0. Nothing in this class updates them, so they hold
     * only what callers set.
     */
    private int clickPosition;
    /**
     * Starts false, so a new shop row begins collapsed until setExpanded(true) is called.
     */
    private boolean expanded;
    /**
     * Stored but unused by getItemType, which returns 0 regardless. Changing layoutType does not
     * change the row's reported type.
     */
    private int layoutType;
    private String name;
    private int oldPosition;
    private boolean online;
    /**
     * openConfirmOrder and openCustomizeWechat are int flags. Any int is accepted and 0 is the
     * default.
     */
    private int openConfirmOrder;
    private int openCustomizeWechat;
    /**
     * getSubItems returns this same reference. Replacing or editing the list changes the children
     * the adapter is given.
     */
    private List<PayWayInfoBean> payWayInfos;
    private String shopIconUrl;
    private String shopName;
    /**
     * type is independent of getItemType. Setting it leaves the reported row type at 0.
     */
    private int type;

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOldPosition() {
        return oldPosition;
    }

    public void setOldPosition(int oldPosition) {
        this.oldPosition = oldPosition;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getOpenConfirmOrder() {
        return openConfirmOrder;
    }

    public void setOpenConfirmOrder(int openConfirmOrder) {
        this.openConfirmOrder = openConfirmOrder;
    }

    public int getOpenCustomizeWechat() {
        return openCustomizeWechat;
    }

    public void setOpenCustomizeWechat(int openCustomizeWechat) {
        this.openCustomizeWechat = openCustomizeWechat;
    }

    public List<PayWayInfoBean> getPayWayInfos() {
        return payWayInfos;
    }

    public void setPayWayInfos(List<PayWayInfoBean> payWayInfos) {
        this.payWayInfos = payWayInfos;
    }

    public String getShopIconUrl() {
        return shopIconUrl;
    }

    public void setShopIconUrl(String shopIconUrl) {
        this.shopIconUrl = shopIconUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Shop header row in the pay-way list.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Returns the live list rather than a copy. It is null when setPayWayInfos was never called.
     */
    @Override
    public List<PayWayInfoBean> getSubItems() {
        return payWayInfos;
    }

    /**
     * Level 0 marks the top tier. The children implement MultiItemEntity but not IExpandable, so
     * they cannot expand further.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Child row. Static, so it can exist without any PayWayBean, and it keeps no link to its
     * parent.
     */
    public static class PayWayInfoBean implements MultiItemEntity, Serializable {
        /**
         * Public and also reached through isChecked and setChecked. Both paths touch the same
         * field, so direct writes skip the setter.
         */
        public boolean isChecked;
        private String name;
        private String tips;
        private int value;

        /**
         * Argument order is name, isChecked, value, tips. For example, new PayWayInfoBean("a",
         * true, 2, "b") sets value to 2 and tips to "b".
         */
        public PayWayInfoBean(String name, boolean isChecked, int value, String tips) {
            this.name = name;
            this.isChecked = isChecked;
            this.value = value;
            this.tips = tips;
        }

        /**
         * Leaves name and tips null, value 0 and isChecked false until the setters are called.
         */
        public PayWayInfoBean() {
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Pay-way choice row under its shop header.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }
}
