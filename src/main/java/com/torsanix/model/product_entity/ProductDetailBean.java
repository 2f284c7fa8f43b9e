/*
 * Carries a product's favourite state as a Parcelable string. writeToParcel writes it, and CREATOR
 * reads it back through the Parcel constructor.
 */
package com.torsanix.model.product_entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品详情中的收藏状态
 */
public class ProductDetailBean implements Parcelable {
    /**
     * This is a String, so test it with "0".equals(...) rather than ==. A null value, which is the
     * default when unset, reads as not favourited under that test.
     */
    private String isCollection; // "0" 已收藏

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public ProductDetailBean() {
    }

    protected ProductDetailBean(Parcel in) {
        this.isCollection = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.isCollection);
    }

    public static final Parcelable.Creator<ProductDetailBean> CREATOR = new Parcelable.Creator<ProductDetailBean>() {
        @Override
        public ProductDetailBean createFromParcel(Parcel source) {
            return new ProductDetailBean(source);
        }

        @Override
        public ProductDetailBean[] newArray(int size) {
            return new ProductDetailBean[size];
        }
    };
}
