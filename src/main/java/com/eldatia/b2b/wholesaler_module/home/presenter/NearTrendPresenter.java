/*
 * Fetches the recent sales trend series from the wholesaler trend endpoint, with no request
 * parameters, and gives the list to the view. The page loading view is shown before the request
 * and hidden on either outcome. Errors reach the view only as a generic network error, without the
 * server message.
 */
package com.eldatia.b2b.wholesaler_module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.home.view.INearTrendView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.home_entity.SalesTrendBean;

import java.lang.reflect.Type;
import java.util.List;

import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class NearTrendPresenter extends BasePresenter<INearTrendView> {
    public NearTrendPresenter(Context context, INearTrendView viewCallback) {
        super(context, viewCallback);
    }

    public void getNearTrendData() {
        mViewCallback.showPageLoadingView();
        // getListType builds the List<SalesTrendBean> type so the callback can parse the body into
        // Result<List<SalesTrendBean>>.
        Type type = TypeUtils.getListType(SalesTrendBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_TREND_DATA, null, new GenericsTypeCallback<List<SalesTrendBean>>(type) {

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int currPage) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(Result<List<SalesTrendBean>> response, int currPage) {
                mViewCallback.hidePageLoadingView();
                // The list is forwarded exactly as getData returns it, so the view must handle a
                // null result.
                mViewCallback.onNearTrendData(response.getData());
            }
        });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
