/*
 * Handles logout and the province/city lookup for the business configuration screen, sending each
 * request and routing its callback into a handler that updates the view. Both logout handlers hide
 * the page loader, report logout as done, and overwrite the stored "information" entry with an
 * empty ConsultingBean in JSON, so the local profile is reset whatever the server answers. The
 * city lookup caches the returned places before passing the province list to the view.
 */
package com.eldatia.b2b.wholesaler_module.business_side_config.presenter;

import android.content.Context;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.module.common.rest.UserRest;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.business_side_config.view.IBusinessConfigView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.user_entity.ConsultingBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class BusinessConfigPresenter extends BasePresenter<IBusinessConfigView> {

    public BusinessConfigPresenter(Context context, IBusinessConfigView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 退出登录，成功和失败都清除缓存信息
     */
    public void loginOut(String userId) {
        mViewCallback.showPageLoadingView();
        UserRest.loginOut(mCancelNetTag, userId, new GenericsCallback<BaseEntity>() {

            @Override
            public void onError(Call call, ErrorEntity response, int id) {
                onLoginOutError(response);
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                onLoginOutEvent(response);
            }
        });
    }

    public void onLoginOutEvent(BaseEntity baseEntity) {
        mViewCallback.hidePageLoadingView();
        // The toast text comes from the server's message; the error path below shows a fixed
        // success text instead.
        ToastUtils.show(context, baseEntity.getMessage());
        mViewCallback.loginOutSuccess();
        // Runs after the view callback, replacing the cached profile with an empty ConsultingBean
        // serialized to JSON.
        ConfigOperation.getInstance().getTinyDB()
                .putString("information", GsonUtils.parseToString(new ConsultingBean()));
    }

    public void onLoginOutError(ErrorEntity response) {
        mViewCallback.hidePageLoadingView();
        // A failed request is still reported to the user and the view as a successful logout.
        mViewCallback.showToast("注销成功");
        mViewCallback.loginOutSuccess();
        ConfigOperation.getInstance().getTinyDB()
                .putString("information", GsonUtils.parseToString(new ConsultingBean()));
    }

    public void getProvinceCityInfo() {
        mViewCallback.showLoadingDialog();
        // The map stays empty, so the lookup posts no parameters.
        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, InterfaceValues.CommonInterface.CITY_INFO_V2, map, new GenericsCallback<PlaceInfoBean>() {
            @Override
            public void onError(Call call, ErrorEntity response, int id) {
                onGetCityInfoError(response);
            }

            @Override
            public void onSuccess(PlaceInfoBean response, int id) {
                onGetCityInfo(response);
            }
        });
    }

    public void onGetCityInfo(PlaceInfoBean placeInfoBean) {
        // A null body only closes the dialog; the view gets no data and no message.
        if (placeInfoBean != null) {
            // Cities are cached before the dialog closes and the view receives the province list.
            new PlaceModel().cacheCities(placeInfoBean);
            mViewCallback.hideLoadingDialog();
            mViewCallback.setDataForCity(placeInfoBean.getData());
        } else {
            mViewCallback.hideLoadingDialog();
        }
    }

    public void onGetCityInfoError(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        // The dialog is closed first, so it goes away even when no error entity arrives to show.
        if (errorEntity != null) {
            ToastUtils.show(context, errorEntity.getMessage());
        }
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
