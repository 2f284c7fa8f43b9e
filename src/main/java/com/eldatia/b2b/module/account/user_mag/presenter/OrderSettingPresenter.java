/*
 * Reads and writes an order time configuration on the server for a settings view.
 * getOrdeTimeConfig fetches it with a GET and passes the data to the view only when both the
 * result and its data are non-null. setOrdeTimeConfig turns the given bean into JSON with fastjson
 * and posts the string. Both requests carry mCancelNetTag, show no loading indicator and show the
 * server's error message as a toast on failure.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.user_mag.view.IOrderSettingView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.order_entity.OrderSettingBean;
import com.torsanix.utils.ext.ToastUtils;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class OrderSettingPresenter extends BasePresenter<IOrderSettingView>{


    public OrderSettingPresenter(Context context, IOrderSettingView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 获取订单时间配置
     */
    public void getOrdeTimeConfig() {
        OkRestUtils.getJson(mCancelNetTag, B2bInterfaceValues.OrderInterface.QUERY_ORDETIME_CONFIG, new GenericsV2Callback<OrderSettingBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                ToastUtils.show(OrderSettingPresenter.this.context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<OrderSettingBean> response, int id) {
                // A missing result or missing data is dropped without notifying the view.
                if (response != null && response.getData() != null) {
                    mViewCallback.onGetOrderTimeConfig(response.getData());
                }
            }
        });
    }

    /**
     * 设置订单时间配置
     * @param settingBean 订单时间配置
     */
    public void setOrdeTimeConfig(OrderSettingBean settingBean) {
        // A null bean sends no request and gives the view no callback.
        if (settingBean == null) return;
        String data = JSON.toJSONString(settingBean);
        OkRestUtils.postJsonString(mCancelNetTag, B2bInterfaceValues.OrderInterface.SET_ORDETIME_CONFIG, data, new GenericsV2Callback<String>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                ToastUtils.show(OrderSettingPresenter.this.context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<String> response, int id) {
                // Any non-null result counts as success; its fields are not checked.
                if (response != null) {
                    mViewCallback.setTimeconfgiSuccess();
                }
            }
        });
    }

}
