/*
 * Presenter for the Bluetooth device view with no requests of its own; it only binds the view
 * through the base constructor and answers false to isRegisterEvent.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.presenter;

import android.content.Context;

import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.view.IBlueToothDeviceView;

public class BlueToothDevicePresenter extends BasePresenter<IBlueToothDeviceView> {

    public BlueToothDevicePresenter(Context context, IBlueToothDeviceView viewCallback) {
        super(context, viewCallback);
    }
    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
