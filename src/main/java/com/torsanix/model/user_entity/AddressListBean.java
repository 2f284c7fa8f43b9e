/*
 * Extends BaseEntity with a list of ReceiveAddressBean records in data, null until setData is
 * called.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class AddressListBean extends BaseEntity {

    List<ReceiveAddressBean> data;

    public List<ReceiveAddressBean> getData() {
        return data;
    }

    public void setData(List<ReceiveAddressBean> data) {
        this.data = data;
    }

}
