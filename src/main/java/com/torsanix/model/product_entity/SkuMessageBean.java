/*
 * Holds the stock, prices, images, id and earnings of one SKU and moves them through a Parcel.
 * Prices and earnings are doubles and stock is a long, so unset values read as 0; the images and
 * id are Strings and may be null. writeToParcel and the Parcel constructor share an order that
 * differs from the declaration order, and the two must always change together.
 */
package com.torsanix.model.product_entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SkuMessageBean implements Parcelable {
    /**
     * sku的图片
     */
    String skuLogo;

    /**
     * sku的其他图片
     */
    List<String> skuPhotos;
    /**
     * sku库存
     */
    long stock;
    /**
     * sku价格
     */
    double unitprice;
    /**
     * sku的活动价
     */
    double skuActivityPrice;
    /**
     * skuid
     */
    String skuId;

    /**
     * sku赚
     */
    double saleEarning;
    /**
     * sku佣金
     */
    double distributionEarning;

    public double getSkuActivityPrice() {
        return skuActivityPrice;
    }

    public void setSkuActivityPrice(double skuActivityPrice) {
        this.skuActivityPrice = skuActivityPrice;
    }

    public double getSaleEarning() {
        return saleEarning;
    }

    public void setSaleEarning(double saleEarning) {
        this.saleEarning = saleEarning;
    }

    public double getDistributionEarning() {
        return distributionEarning;
    }

    public void setDistributionEarning(double distributionEarning) {
        this.distributionEarning = distributionEarning;
    }

    public String getSkuLogo() {
        return skuLogo;
    }

    public void setSkuLogo(String skuLogo) {
        this.skuLogo = skuLogo;
    }

    public List<String> getSkuPhotos() {
        return skuPhotos;
    }

    public void setSkuPhotos(List<String> skuPhotos) {
        this.skuPhotos = skuPhotos;
    }

    public double getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(double unitprice) {
        this.unitprice = unitprice;
    }

    public long getStock() {
        return stock;
    }

    public void setStock(long stock) {
        this.stock = stock;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order starts with stock and puts the two earnings last, not the field
        // declaration order. The constructor reads in exactly this order, so any reordering must
        // be made in both places.
        dest.writeLong(this.stock);
        dest.writeDouble(this.unitprice);
        dest.writeDouble(this.skuActivityPrice);
        dest.writeString(this.skuId);
        dest.writeString(this.skuLogo);
        // A null photo list is written as a length of -1; a non-null list is written as its size
        // followed by each String.
        dest.writeStringList(this.skuPhotos);
        dest.writeDouble(this.saleEarning);
        dest.writeDouble(this.distributionEarning);
    }

    public SkuMessageBean() {
    }

    protected SkuMessageBean(Parcel in) {
        this.stock = in.readLong();
        this.unitprice = in.readDouble();
        this.skuActivityPrice = in.readDouble();
        this.skuId = in.readString();
        this.skuLogo = in.readString();
        // createStringArrayList returns a new ArrayList filled from the parcel, or null when a
        // null list was written. skuPhotos is therefore never the same list object the sender
        // held.
        this.skuPhotos = in.createStringArrayList();
        this.saleEarning = in.readDouble();
        this.distributionEarning = in.readDouble();
    }

    /**
     * Static factory the platform uses to rebuild SkuMessageBean objects, including the one nested
     * inside SkuMapObjBean.
     */
    public static final Creator<SkuMessageBean> CREATOR = new Creator<SkuMessageBean>() {
        @Override
        public SkuMessageBean createFromParcel(Parcel source) {
            return new SkuMessageBean(source);
        }

        @Override
        public SkuMessageBean[] newArray(int size) {
            return new SkuMessageBean[size];
        }
    };
}
