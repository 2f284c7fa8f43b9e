/*
 * Presenter for the logistics detail screen. It sends two JSON POST requests through OkRestUtils
 * and hands the parsed results to the ILogisticsDetailView callback. getNoticeList fetches a
 * notice list, and getLogisticsInfo fetches one order's logistics data from an endpoint picked by
 * a caller flag. Each request builds a string-map body and passes a runtime Type so the generic
 * callback can parse the response, which arrives asynchronously. Only getLogisticsInfo wraps its
 * request in the view's loading dialog.
 */
package com.eldatia.b2b.module.logistics.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.logistics.view.ILogisticsDetailView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.NoticeBean;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

/**
 * 物流详情页面
 *
 */

public class LogisticsDetailPresenter extends BasePresenter<ILogisticsDetailView> {


    public LogisticsDetailPresenter(Context context,ILogisticsDetailView callback) {
        super(context,callback);

    }



    public void getNoticeList() {
        final Map<String,String> map=new HashMap<>();
        map.put("Type", "4");
        // The element type is built at runtime so the generic callback can turn the JSON array
        // into List<NoticeBean.Notice>, which type erasure would otherwise hide.
        Type listType=TypeUtils.getListType(NoticeBean.Notice.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.GET_NOTICE_LIST, map,new GenericsTypeCallback<List<NoticeBean.Notice>>(listType) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // A toast appears only when an error entity exists and its status string is "200";
                // any other failure gives the user no feedback.
                if(error!=null&&"200".equals(error.getStatus())){
                    ToastUtils.show(context,error.getMessage());
                }
            }

            @Override
            public void onSuccess(Result<List<NoticeBean.Notice>> response, int id) {
                // The data is forwarded without a null or empty check, so the view gets whatever
                // Result.getData() holds.
                mViewCallback.getNoticeListSuccess(response.getData());

            }
        });


    }
/**
 * 获取物流信息
 *
 * @param orderId
 */
public void getLogisticsInfo(String orderId, int gotoType) {
    HashMap<String, String> map = new HashMap<>();
    map.put("id", orderId);
        Type type = TypeUtils.getType(LogisticsInfoBeanV2.class);
    // The loading dialog opens before the request and is closed first in both callbacks, so each
    // completed request dismisses it.
    mViewCallback.showLoadingDialog();
    String interfaceUrl;
    // Example: gotoType 1 posts to the wholesaler trajectory endpoint, and any other value, such
    // as 0 or 2, posts to the order logistics info endpoint; both get the same {"id": orderId}
    // body.
    if (gotoType == 1) {
        interfaceUrl = B2bInterfaceValues.WHOLESALER.LOGISTICS_TRAJECTORY;
    } else {
        interfaceUrl = B2bInterfaceValues.OrderInterface.ORDER_LOGISTICS_INFO;
    }
    OkRestUtils.postJson(context, interfaceUrl, map, new GenericsTypeCallback<LogisticsInfoBeanV2>(type) {
        @Override
        public void onError(Call call, ErrorEntity error, int id) {
            mViewCallback.hideLoadingDialog();
            // The same rule as the notice request applies: the error message is shown only for a
            // non-null error whose status is "200".
            if (error != null && "200".equals(error.getStatus())) {
                ToastUtils.show(context, error.getMessage());
            }
        }

        @Override
        public void onSuccess(Result<LogisticsInfoBeanV2> response, int id) {
            mViewCallback.hideLoadingDialog();
            mViewCallback.getLogisticsInfoResult(response.getData());
        }
    });
}


}
