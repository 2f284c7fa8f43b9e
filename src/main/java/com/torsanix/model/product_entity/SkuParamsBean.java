/*
 * Holds one spec name, its list of options and one boolean per option for selection state. All
 * three pass through a Parcel in the same order on the write and read sides.
 */
package com.torsanix.model.product_entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * sku 规格的 key value 的值 例如["规格", ["3ml", "5ml", "8ml"]]  和 规格选择的的状态
 */
public class SkuParamsBean implements Parcelable {
    String key;
    List<String> value;

    boolean states[];

    public String getKey() {
        return key;
    }

    public boolean[] getStates() {
        return states;
    }

    public void setStates(boolean[] states) {
        this.states = states;
    }

    /**
     * Replaces states with a new all-false array of the given length and drops any earlier
     * choices. It does not look at value, so the caller picks the length: initStates(3) for three
     * options gives [false, false, false].
     */
    public void initStates(int length) {
        states = new boolean[length];
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeStringList(this.value);
        // A null states array is written with a null marker, and createBooleanArray returns null
        // for it.
        dest.writeBooleanArray(this.states);
    }

    public SkuParamsBean() {
    }

    protected SkuParamsBean(Parcel in) {
        this.key = in.readString();
        this.value = in.createStringArrayList();
        this.states = in.createBooleanArray();
    }

    public static final Creator<SkuParamsBean> CREATOR = new Creator<SkuParamsBean>() {
        @Override
        public SkuParamsBean createFromParcel(Parcel source) {
            return new SkuParamsBean(source);
        }

        @Override
        public SkuParamsBean[] newArray(int size) {
            return new SkuParamsBean[size];
        }
    };
}
