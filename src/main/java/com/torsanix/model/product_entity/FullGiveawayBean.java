/*
 * Describes a gift-with-purchase activity: an id, a name, a description, a cap on how many gifts
 * may be chosen, and the gift SKUs as ProductDetailInfoBean.SkuListBean entries. The class
 * implements Serializable, so Java serialization of an instance succeeds only if the gift list and
 * its entries are serializable too.
 */
package com.torsanix.model.product_entity;

import java.io.Serializable;
import java.util.List;

/**
 * 满赠活动
 */
public class FullGiveawayBean implements Serializable {
    private String id; // 活动id
    private String activityName;
    private String description;
    /**
     * An int that reads 0 when unset. Nothing here compares it with the size of skus or with how
     * many gifts a caller picks.
     */
    private int limitQuantity; // 可选赠品数量上限
    private List<ProductDetailInfoBean.SkuListBean> skus; // 赠品

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLimitQuantity() {
        return limitQuantity;
    }

    public void setLimitQuantity(int limitQuantity) {
        this.limitQuantity = limitQuantity;
    }

    public List<ProductDetailInfoBean.SkuListBean> getSkus() {
        return skus;
    }

    public void setSkus(List<ProductDetailInfoBean.SkuListBean> skus) {
        this.skus = skus;
    }
}
