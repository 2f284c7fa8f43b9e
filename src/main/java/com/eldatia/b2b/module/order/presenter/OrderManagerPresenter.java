/*
 * Backs the my-orders screen by fetching the notice list with a fixed type filter and handing its
 * data to the view, reporting only errors whose status is "200".
 */
package com.eldatia.b2b.module.order.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.order.view.IOrderManagerView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.NoticeBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

//我的订单
public class OrderManagerPresenter extends BasePresenter<IOrderManagerView> {



    public OrderManagerPresenter(Context context, IOrderManagerView viewCallback) {
        super(context, viewCallback);

    }

    /**
     * Reports true to BasePresenter's isRegisterEvent check.
     */
    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    public void getNoticeList() {
        Map<String, String> map = new HashMap<>();
        // "2" is the only filter sent and is fixed for this screen.
        map.put("Type", "2");
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.GET_NOTICE_LIST, map, new GenericsCallback<NoticeBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // Only errors whose status is "200" are toasted; null errors and any other status
                // are dropped silently.
                if(error != null){
                    if("200".equals(error.getStatus())){
                        ToastUtils.show(context,error.getMessage());
                    }
                }
            }

            @Override
            public void onSuccess(NoticeBean response, int id) {
                // A null reply or a reply without data leaves the view untouched.
                if(response != null && response.getData() != null  ){
                    mViewCallback.getNoticeListSuccess(response.getData());

                }
            }
        });
    }
}
