/*
 * Keeps a product's stock, purchase limit, sale time window and several earning amounts, and lets
 * one instance be passed in an Android Parcel, for example through an Intent. Counts and earnings
 * are Strings, the four times are longs, and nothing here parses or checks them. writeToParcel and
 * the Parcel constructor handle the twelve fields in one fixed order. CREATOR connects them for
 * the platform.
 */
package com.torsanix.model.product_entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SaleEarningEntity implements Parcelable {
    /**
     * 废弃   赚 @see saleEarning
     */
    private String newSaleEarning;
    /**
     * 商品库存
     */
    private String leftCount;
    /**
     * 最大购买数
     */
    private String maxBuyCount;
    /**
     * 原赚数
     */
    private String oldSaleEarning;

    /**
     * 当前后台时间
     */
    private long currentTime;
    /**
     * 开始销售时间
     */
    private long startTime;
    /**
     * 结束销售时间
     */
    private long endTime;
    /**
     * 发货时间
     */
    private long deliveryTime;
    /**
     * 活动分享赚
     */
    private String shareEarning;
    /**
     * 活动订单赚
     */
    private String orderEarning;
    /**
     * 活动已经售卖的数量
     */
    private String activitySales;
    /**
     * 活动分享赚
     */
    private String saleEarning;

    public String getSaleEarning() {
        return saleEarning;
    }

    public void setSaleEarning(String saleEarning) {
        this.saleEarning = saleEarning;
    }

    public String getActivitySales() {
        return activitySales;
    }

    public void setActivitySales(String activitySales) {
        this.activitySales = activitySales;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getShareEarning() {
        return shareEarning;
    }

    public void setShareEarning(String shareEarning) {
        this.shareEarning = shareEarning;
    }

    public String getOrderEarning() {
        return orderEarning;
    }

    public void setOrderEarning(String orderEarning) {
        this.orderEarning = orderEarning;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getNewSaleEarning() {
        return newSaleEarning;
    }

    public void setNewSaleEarning(String newSaleEarning) {
        this.newSaleEarning = newSaleEarning;
    }

    public String getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(String leftCount) {
        this.leftCount = leftCount;
    }

    public String getMaxBuyCount() {
        return maxBuyCount;
    }

    public void setMaxBuyCount(String maxBuyCount) {
        this.maxBuyCount = maxBuyCount;
    }

    public String getOldSaleEarning() {
        return oldSaleEarning;
    }

    public void setOldSaleEarning(String oldSaleEarning) {
        this.oldSaleEarning = oldSaleEarning;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns 0 because no field holds a file descriptor; a nonzero mask would mark the parcel as
     * carrying one.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve fields in a fixed order that the Parcel constructor reads back position by
     * position. Adding, removing or reordering one write without the same change in the
     * constructor shifts every later value into the wrong field; swapping the first two longs, for
     * example, would load startTime from currentTime's value. A null String is written with a null
     * marker and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.newSaleEarning);
        dest.writeString(this.leftCount);
        dest.writeString(this.maxBuyCount);
        dest.writeString(this.oldSaleEarning);
        // The four times are written as raw longs; a time that was never set stays 0 and is sent
        // as 0.
        dest.writeLong(this.currentTime);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.deliveryTime);
        dest.writeString(this.shareEarning);
        dest.writeString(this.orderEarning);
        dest.writeString(this.activitySales);
        dest.writeString(this.saleEarning);
    }

    /**
     * No-argument constructor: every String starts null and every time starts at 0 until a setter
     * runs.
     */
    public SaleEarningEntity() {
    }

    /**
     * Rebuilds an instance from a parcel made by writeToParcel. No layout check is done, so
     * correctness depends entirely on the read order matching the write order field for field.
     */
    protected SaleEarningEntity(Parcel in) {
        this.newSaleEarning = in.readString();
        this.leftCount = in.readString();
        this.maxBuyCount = in.readString();
        this.oldSaleEarning = in.readString();
        this.currentTime = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.deliveryTime = in.readLong();
        this.shareEarning = in.readString();
        this.orderEarning = in.readString();
        this.activitySales = in.readString();
        this.saleEarning = in.readString();
    }

    /**
     * Static factory the Parcelable contract requires; the platform uses it to turn a parcel back
     * into an entity through the protected constructor. newArray returns a typed array of the
     * requested size filled with nulls.
     */
    public static final Creator<SaleEarningEntity> CREATOR = new Creator<SaleEarningEntity>() {
        @Override
        public SaleEarningEntity createFromParcel(Parcel source) {
            return new SaleEarningEntity(source);
        }

        @Override
        public SaleEarningEntity[] newArray(int size) {
            return new SaleEarningEntity[size];
        }
    };
}
