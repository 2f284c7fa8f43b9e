/*
 * Fetches order funnel data for a start and end time and passes it to the view. Call the setters
 * before getData, because the parameters are read when the request is built.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.wholesaler_module.report_forms.view.IOrderFunnelView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;
import com.torsanix.model.wholesaler_entity.report_form.OrderFunnelBean;

import java.util.Map;

import okhttp3.Call;

/**
 * 功能描述:漏斗
 */

public class OrderFunnelPresenter extends BasePresenter<IOrderFunnelView> {
    private String mStartTime;
    private String mEndTime;

    public OrderFunnelPresenter(Fragment context, IOrderFunnelView view) {
        super(context, view);
    }

    public void setStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public void setEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    /**
     * Errors go to onNetworkError. A successful result's data is passed on as is, even if it holds
     * no data.
     */
    public void getData() {
        request(B2bInterfaceValues.WHOLESALER.GET_ORDER_FUNNEL_DATA, Load.LOAD_PAGE, new CallBack<OrderFunnelBean>() {
            @Override
            public void getParams(Map<String, Object> params) {
                params.put("startTime", mStartTime);
                params.put("endTime", mEndTime);
            }

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(Result<OrderFunnelBean> result, int id) {
                mViewCallback.onOrderFunnelData(result.getData());
            }
        });
    }
}
