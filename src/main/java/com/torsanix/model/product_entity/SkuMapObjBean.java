/*
 * Pairs a String key with one SkuMessageBean so the pair can travel in a Parcel; the nested bean
 * is written and read as its own Parcelable.
 */
package com.torsanix.model.product_entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SkuMapObjBean implements Parcelable {
    String key;
    SkuMessageBean value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public SkuMessageBean getValue() {
        return value;
    }

    public void setValue(SkuMessageBean value) {
        this.value = value;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        // writeParcelable records the value's class ahead of its fields; a null value is written
        // as a null marker and reads back as null.
        dest.writeParcelable(this.value, flags);
    }

    public SkuMapObjBean() {
    }

    protected SkuMapObjBean(Parcel in) {
        this.key = in.readString();
        // Passing SkuMessageBean's class loader lets the recorded class name be resolved when the
        // parcel is read.
        this.value = in.readParcelable(SkuMessageBean.class.getClassLoader());
    }

    public static final Creator<SkuMapObjBean> CREATOR = new Creator<SkuMapObjBean>() {
        @Override
        public SkuMapObjBean createFromParcel(Parcel source) {
            return new SkuMapObjBean(source);
        }

        @Override
        public SkuMapObjBean[] newArray(int size) {
            return new SkuMapObjBean[size];
        }
    };
}
