/*
 * Holds one Bluetooth device entry for a multi-type list adapter. Two entries are equal when their
 * name and address match, even if their device object or state differs; hashCode uses the same two
 * fields, so equal entries hash alike.
 */
package com.torsanix.model.wholesaler_entity.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BlueTooThBean implements MultiItemEntity {
    public BluetoothDevice device;
    public String name;
    public String address;
    public String state;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BlueTooThBean that = (BlueTooThBean) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return address != null ? address.equals(that.address) : that.address == null;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }

    /**
     * Every instance reports item type 1 to the adapter, whatever device it holds.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
