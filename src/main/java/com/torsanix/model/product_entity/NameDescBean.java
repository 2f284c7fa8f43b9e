/*
 * Holds a name and its description, and lets Android carry them between components as a
 * Parcelable: writeToParcel flattens both strings, and CREATOR rebuilds an instance through the
 * Parcel constructor.
 */
package com.torsanix.model.product_entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务承诺：名称与说明
 */
public class NameDescBean implements Parcelable {
    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public NameDescBean() {
    }

    /**
     * Reads name and then desc, the same order in which writeToParcel writes them. Changing either
     * order without the other would swap the two values.
     */
    protected NameDescBean(Parcel in) {
        this.name = in.readString();
        this.desc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.desc);
    }

    public static final Parcelable.Creator<NameDescBean> CREATOR = new Parcelable.Creator<NameDescBean>() {
        @Override
        public NameDescBean createFromParcel(Parcel source) {
            return new NameDescBean(source);
        }

        @Override
        public NameDescBean[] newArray(int size) {
            return new NameDescBean[size];
        }
    };
}
