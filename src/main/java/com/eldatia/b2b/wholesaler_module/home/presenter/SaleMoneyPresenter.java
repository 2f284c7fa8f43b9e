/*
 * Fetches the wholesaler's sales amount for a start and end time and hands it to an
 * ISaleMoneyView. getSaleMoney shows the page loader, remembers the range and posts it. reload
 * repeats the last range, so it depends on getSaleMoney having run first. On failure the loader is
 * hidden, the view gets onNetworkError and the server message is toasted.
 */
package com.eldatia.b2b.wholesaler_module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.home.view.ISaleMoneyView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.home_entity.SaleMoneyBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class SaleMoneyPresenter extends BasePresenter<ISaleMoneyView> {

    /**
     * Last range passed to getSaleMoney, kept so reload can resend it. Both values are null until
     * the first call.
     */
    private String mStartTime;
    private String mEndTime;

    public SaleMoneyPresenter(Context context, ISaleMoneyView viewCallback) {
        super(context, viewCallback);
    }

    public void getSaleMoney(String startTime,String endTime) {
        mViewCallback.showPageLoadingView();
        mStartTime =startTime;
        mEndTime = endTime;
        // This Type makes GenericsTypeCallback parse the data field as a single SaleMoneyBean.
        Type type  = TypeUtils.getType(SaleMoneyBean.class);
        Map<String, String> map = new HashMap<>();
        map.put("startTime", startTime);
        map.put("endTime",endTime);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_SALE_MONEY, map, new GenericsTypeCallback<SaleMoneyBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onNetworkError();
                ToastUtils.show(context,error.getMessage());
            }

            @Override
            public void onSuccess(Result<SaleMoneyBean> response, int id) {
                mViewCallback.hidePageLoadingView();
                // response.getData() reaches the view as is, with no null check.
                mViewCallback.onSaleMoneyData(response.getData());
            }
        });
    }

    public void reload() {
        getSaleMoney(mStartTime,mEndTime);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
