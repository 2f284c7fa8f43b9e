/*
 * Wraps a single BigProductDetailBean payload in a BaseEntity response so it can travel through an
 * Android Parcel. writeToParcel writes only data, and the Parcel constructor reads it back with
 * BigProductDetailBean's class loader. Both sides must therefore stay in step if fields are added.
 */
package com.torsanix.model.product_entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.torsanix.model.basic_entity.BaseEntity;

@SuppressWarnings("unused")
public class ProductDetailDataBean extends BaseEntity implements Parcelable {

    BigProductDetailBean data;

    public BigProductDetailBean getData() {
        return data;
    }

    public void setData(BigProductDetailBean data) {
        this.data = data;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ProductDetailDataBean() {
    }

    /**
     * Reads in the same single-field order that writeToParcel writes.
     */
    protected ProductDetailDataBean(Parcel in) {
        this.data = in.readParcelable(BigProductDetailBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ProductDetailDataBean> CREATOR = new Parcelable.Creator<ProductDetailDataBean>() {
        @Override
        public ProductDetailDataBean createFromParcel(Parcel source) {
            return new ProductDetailDataBean(source);
        }

        @Override
        public ProductDetailDataBean[] newArray(int size) {
            return new ProductDetailDataBean[size];
        }
    };
}
