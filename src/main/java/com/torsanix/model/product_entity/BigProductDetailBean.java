/*
 * Bundles a ProductDetailBean, promise texts, NameDescBean items, two ReceiveAddressBean
 * addresses, a freight description and a RecommendBean list. It is Parcelable so it can be passed
 * between Android components. writeToParcel and the Parcel constructor must handle the seven
 * fields in the same order, and the framework rebuilds instances through CREATOR.
 */
package com.torsanix.model.product_entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.torsanix.model.user_entity.ReceiveAddressBean;

import java.util.ArrayList;
import java.util.List;

public class BigProductDetailBean  implements Parcelable {

    /**
     * product is public and also has accessors, so it can be changed without going through the
     * setter.
     */
    public ProductDetailBean product;
    private List<String> promise;
    private List<NameDescBean> promisesList;
    private ReceiveAddressBean address;
    private ReceiveAddressBean deliveryAddress;
    private String freightDesc;

    public ReceiveAddressBean getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(ReceiveAddressBean deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getFreightDesc() {
        return freightDesc;
    }

    public void setFreightDesc(String freightDesc) {
        this.freightDesc = freightDesc;
    }

    public List<NameDescBean> getPromisesList() {
        return promisesList;
    }

    public void setPromisesList(List<NameDescBean> promisesList) {
        this.promisesList = promisesList;
    }

    public List<RecommendBean> getList() {
        return list;
    }

    public void setList(List<RecommendBean> list) {
        this.list = list;
    }

    public ProductDetailBean getProduct() {
        return product;
    }

    public void setProduct(ProductDetailBean product) {
        this.product = product;
    }
    public List<String> getPromise() {
        return promise;
    }

    public void setPromise(List<String> promise) {
        this.promise = promise;
    }

    public ReceiveAddressBean getAddress() {
        return address;
    }

    public void setAddress(ReceiveAddressBean address) {
        this.address = address;
    }


    private List<RecommendBean> list;
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one;
        // reordering either side without the other misreads every later field.
        dest.writeParcelable(this.product, flags);
        dest.writeStringList(this.promise);
        dest.writeList(this.promisesList);
        // The addresses go through Java serialization rather than Parcelable, which requires
        // ReceiveAddressBean to be Serializable.
        dest.writeSerializable(this.address);
        dest.writeSerializable(this.deliveryAddress);
        dest.writeString(this.freightDesc);
        dest.writeList(this.list);
    }

    public BigProductDetailBean() {
    }

    protected BigProductDetailBean(Parcel in) {
        this.product = in.readParcelable(ProductDetailBean.class.getClassLoader());
        // createStringArrayList returns null when a null promise list was written, so a null list
        // stays null after the round trip.
        this.promise = in.createStringArrayList();
        // The list is created before readList fills it, so a null promisesList that was written
        // comes back as an empty list.
        this.promisesList = new ArrayList<NameDescBean>();
        in.readList(this.promisesList, NameDescBean.class.getClassLoader());
        this.address = (ReceiveAddressBean) in.readSerializable();
        this.deliveryAddress = (ReceiveAddressBean) in.readSerializable();
        this.freightDesc = in.readString();
        this.list = new ArrayList<RecommendBean>();
        in.readList(this.list, RecommendBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<BigProductDetailBean> CREATOR = new Parcelable.Creator<BigProductDetailBean>() {
        @Override
        public BigProductDetailBean createFromParcel(Parcel source) {
            return new BigProductDetailBean(source);
        }

        @Override
        public BigProductDetailBean[] newArray(int size) {
            return new BigProductDetailBean[size];
        }
    };
}
