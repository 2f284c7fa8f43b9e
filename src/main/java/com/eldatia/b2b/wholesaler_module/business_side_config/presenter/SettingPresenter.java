/*
 * Posts a batch rate change to the wholesaler rate endpoint while a loading dialog is shown.
 * Either callback closes the dialog and toasts the server's message, and only success tells the
 * view the new rate.
 */
package com.eldatia.b2b.wholesaler_module.business_side_config.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.business_side_config.view.ISettingView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SettingPresenter extends BasePresenter<ISettingView> {

    public SettingPresenter(Context context, ISettingView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * rate is final so the anonymous callback can capture it and echo it back to the view.
     */
    public void setRate(final String rate) {
        Map<String, Object> map = new HashMap<>();
        // The batch flag is the string "1" and skuCodes is an empty list; percent carries the rate
        // string unchanged.
        map.put("isBatch", "1");
        map.put("percent", rate);
        map.put("skuCodes", new ArrayList<>());
        mViewCallback.showLoadingDialog();
        OkRestUtils.postObjectJson(context, B2bInterfaceValues.WHOLESALER.SET_RATE, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, response.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                // Passes back the value that was sent, not anything read from the response.
                mViewCallback.setRateSuccess(rate);
                ToastUtils.show(context, response.getMessage());
            }
        });
    }
}
