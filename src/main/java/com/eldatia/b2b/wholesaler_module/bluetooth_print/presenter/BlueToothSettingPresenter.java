/*
 * Reads and updates a server-side on/off setting over two requests and reports the results to the
 * settings view. commitChange sends the new state behind a loading dialog and on success tells the
 * view to save it. getSetting fetches the current state as a string behind a page loader. Both
 * show the server's message as a toast on success and on failure.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.view.IBluetoothSettingView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;
import com.torsanix.utils.ext.ToastUtils;

import java.util.Map;

import okhttp3.Call;

public class BlueToothSettingPresenter extends BasePresenter<IBluetoothSettingView> {

    public BlueToothSettingPresenter(Context context, IBluetoothSettingView viewCallback) {
        super(context, viewCallback);
    }
    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    public void commitChange(final boolean isOpen){
        request(B2bInterfaceValues.UserInterface.SET_BLUETOOTH_IS_AUTO, Load.LOAD_DIALOG, new CallBack<Object>() {
            @Override
            public void getParams(Map<String, Object> params) {
                // The flag travels as 1 for on and 0 for off, not as a boolean.
                params.put("isOpen", isOpen ? 1 : 0);
            }
            @Override
            public void onSuccess(Result<Object> response, int id) {
                ToastUtils.show(context, response.getMessage());
                // saveChange runs only after the server accepts the change; on failure only the
                // error toast appears.
                mViewCallback.saveChange();
            }
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                ToastUtils.show(context, error.getMessage());
            }
        });
    }

    public void getSetting(){
        request(B2bInterfaceValues.UserInterface.SET_BLUETOOTH_IS_SET, Load.LOAD_PAGE, new CallBack<String>() {
            @Override
            public void getParams(Map<String, Object> params) {

            }

            @Override
            public void onSuccess(Result<String> response, int id) {
                ToastUtils.show(context, response.getMessage());
                // The string data is handed to the view unparsed.
                mViewCallback.onBlueToothState(response.getData());
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                ToastUtils.show(context, error.getMessage());
                // Unlike commitChange, a failed read also calls onNetworkError after the toast.
                mViewCallback.onNetworkError();
            }
        });
    }


}
