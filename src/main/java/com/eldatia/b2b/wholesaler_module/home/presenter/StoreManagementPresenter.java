/*
 * Reads and changes the wholesaler's store settings on the server for an IStoreManagementView.
 * requestStoreSetting loads the current StoreSettingBean with a GET. changeShopStatus,
 * changeStockStatus and copyStoreSetting each post one integer setting as a string and, on
 * success, hand the value they were given back to the view. Each call shows the page loader with
 * false and hides it in both callbacks. Depending on the method, a failure appears either as a
 * toast or as onNetworkError.
 */
package com.eldatia.b2b.wholesaler_module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.home.view.IStoreManagementView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.home_entity.StoreSettingBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.callback.GenericsV2Callback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class StoreManagementPresenter extends BasePresenter<IStoreManagementView> {
    public StoreManagementPresenter(Context context, IStoreManagementView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Success needs both a response and its data. Otherwise the view gets a fixed toast message
     * instead of storeSettingSuccess.
     */
    public void requestStoreSetting() {
        mViewCallback.showPageLoadingView(false);
        Type requestType = TypeUtils.getType(StoreSettingBean.class);
        OkRestUtils.getJson(context, B2bInterfaceValues.WHOLESALER.SHOP_SETTING, new GenericsTypeCallback<StoreSettingBean>(requestType) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(Result<StoreSettingBean> response, int id) {
                mViewCallback.hidePageLoadingView();
                if (response != null && response.getData() != null) {
                    mViewCallback.storeSettingSuccess(response.getData());
                } else {
                    mViewCallback.showToast("返回的数据有问题");
                }
            }
        });
    }

    /**
     * status is final so the callback can pass the requested value back, which means the view
     * learns the new state from its own input, not from the reply. Example: changeShopStatus(1)
     * posts openStatus "1" and then calls changeShopStatusSuccess(1).
     */
    public void changeShopStatus(final int status) {
        mViewCallback.showPageLoadingView(false);
        Map map = new HashMap();
        map.put("openStatus", status+"");
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.CHANGE_SHOP_STATUS, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                // A null error gives an empty toast text instead of a NullPointerException.
                mViewCallback.showToast(error == null ? "" : error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.changeShopStatusSuccess(status);
            }
        });
    }


    /**
     * Same pattern as changeShopStatus, using the showStock field and ending in
     * changeStockStatusSuccess.
     */
    public void changeStockStatus(final int status) {
        mViewCallback.showPageLoadingView(false);
        Map map = new HashMap();
        map.put("showStock", status+"");
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.MODIFY_STOCK, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showToast(error == null ? "" : error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.changeStockStatusSuccess(status);
            }
        });
    }

    /**
     * Posts openConfirmOrder as a string. Success calls copyStockStatusSuccess with the given
     * value, and a failure is shown only through onNetworkError, with no toast.
     */
    public void copyStoreSetting(final int openConfirmOrder) {
        mViewCallback.showPageLoadingView(false);
        Map map = new HashMap();
        map.put("openConfirmOrder", openConfirmOrder + "");
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.SHOP_OPEN_CONFIRM_ORDER, map, new GenericsV2Callback<String>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(Result<String> response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.copyStockStatusSuccess(openConfirmOrder);
            }
        });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
