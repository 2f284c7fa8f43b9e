/*
 * Loads a storage's enterprise profile by id with a GET request and hands the data to the view. It
 * also starts and stops location updates through the shared LocationUtils instance. It opts out of
 * event registration because none of its methods subscribe to events.
 */
package com.eldatia.b2b.module.home.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.home.view.IHomeEnterpriseProfileView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.LocationUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.HomeEnterpriseProfileBean;
import com.torsanix.utils.ext.ToastUtils;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class HomeEnterpriseProfilePresenter extends BasePresenter<IHomeEnterpriseProfileView> {

    public HomeEnterpriseProfilePresenter(Fragment fragment, IHomeEnterpriseProfileView viewCallback) {
        super(fragment, viewCallback);
    }


    /**
     * The page loading view is shown even when showlocation is false, and nothing here hides it.
     * In that case it stays until the view or a later call hides it.
     */
    public void locateCurrentPosition(LocationUtils.LocationCallbackV2 locationCallbackV2, boolean showlocation) {
        mViewCallback.showPageLoadingView();
        if (showlocation) {
            LocationUtils.getInstance().startLocation(locationCallbackV2);
        }
    }

    public void stopLocation() {
        // Stops the shared instance no matter which caller started it.
        LocationUtils.getInstance().stopLocation();
    }

    public void getData(String id) {
        mViewCallback.showPageLoadingView();
        // The id is appended to the query without encoding, and a null id is formatted as the text
        // "null".
        OkRestUtils.getJson(context, String.format(B2bInterfaceValues.CommonInterface.GET_MYSELF_STORAGE + "?id=%s",  id), new GenericsCallback<HomeEnterpriseProfileBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null)
                    ToastUtils.show(context,error.getMessage());
                // onLoadError runs even when error is null; only the toast depends on it.
                mViewCallback.onLoadError();
            }

            @Override
            public void onSuccess(HomeEnterpriseProfileBean response, int id) {
                mViewCallback.hidePageLoadingView();
                // A null response or null data hides the loading view but makes no other view
                // call.
                if (response != null && response.getData() != null) {
                    mViewCallback.getDataSuccess(response.getData());
                }
            }
        });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
