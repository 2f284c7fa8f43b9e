/*
 * Marker view contract for the Bluetooth device screen; it adds nothing to IBaseView.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IBlueToothDeviceView extends IBaseView {
}
