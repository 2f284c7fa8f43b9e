/*
 * Presenter for the logistics map screen that loads an order's trajectory points and passes them
 * to the ILogisticsMapView. getLogisticsTrails shows the page loading view, posts {"id": orderId}
 * to the wholesaler trails endpoint, and hides that loading view in both callbacks before
 * reporting. On success it forwards only the nested trajectory TcInfo. On failure it flags a
 * network error and shows the server message when there is one.
 */
package com.eldatia.b2b.module.logistics.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.logistics.view.ILogisticsMapView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class LogisticsMapPresenter extends BasePresenter<ILogisticsMapView> {
    public LogisticsMapPresenter(Context context, ILogisticsMapView callback) {
        super(context, callback);

    }

    public void getLogisticsTrails(String orderId) {
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        // This callback gets the parsed bean directly instead of a Result wrapper, so no Type
        // argument is passed.
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_LOGISTICS_TRAILS, map, new GenericsCallback<LogisticsInfoBeanV2>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onNetworkError();
                String str = error.getMessage();
                if (!TextUtils.isEmpty(str)) {
                    mViewCallback.showToast(str);
                }
            }

            @Override
            public void onSuccess(LogisticsInfoBeanV2 response, int id) {
                mViewCallback.hidePageLoadingView();
                // Each step of the chain response → trajectory → TcInfo is null-checked; if any is
                // null, the user sees the "暂无地图类轨迹信息" toast instead of a map.
                if (response != null && response.getLogisticsTrajectory() != null && response.getLogisticsTrajectory().getTcInfo() != null) {
                    mViewCallback.showLogisticsTrails(response.getLogisticsTrajectory().getTcInfo());
                }else{
                    mViewCallback.showToast("暂无地图类轨迹信息");
                }
            }
        });
    }
}
