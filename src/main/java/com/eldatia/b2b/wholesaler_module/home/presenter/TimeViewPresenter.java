/*
 * Fetches a list of TimeBean entries for an ITimeView in a single post. The page loader is shown
 * only when the caller asks for it, but both callbacks hide it, so a call without the loader still
 * clears one left showing.
 */
package com.eldatia.b2b.wholesaler_module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.home.view.ITimeView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.home_entity.TimeBean;

import java.lang.reflect.Type;
import java.util.List;

import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class TimeViewPresenter extends BasePresenter<ITimeView> {

    public TimeViewPresenter(Context context, ITimeView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Pass false to send the request without showing the page loader.
     */
    public void getTimeData(boolean isShowLoading) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        Type type = TypeUtils.getListType(TimeBean.class);
        // Passes null as the parameter map. The list type makes the data parse as List<TimeBean>.
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_TIME_DATA, null, new GenericsTypeCallback<List<TimeBean>>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(Result<List<TimeBean>> response, int id) {
                mViewCallback.hidePageLoadingView();
                // The data is passed on unchecked, null included.
                mViewCallback.onTimeList(response.getData());
            }
        });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
