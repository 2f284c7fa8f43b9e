/*
 * View contract for the Bluetooth settings screen, adding one callback that carries a state
 * message and one for saving changes.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IBluetoothSettingView extends IBaseView {

    void onBlueToothState(String message);

    void saveChange();
}
