/*
 * Fetches payment data for a certification payment and hands it to an ICertificationPayView.
 * getPayData stores the chosen payway in paytype, then posts phone, payWay and amount as JSON.
 * Each outcome goes to an onGetPayData overload. The success overload reads paytype to pick which
 * view callback receives the data, so paytype holds the payway of the most recent call.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.user_mag.view.ICertificationPayView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.pay_entity.PayInfoDataBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class WholesalePayPresenter extends BasePresenter<ICertificationPayView> {

    /**
     * Set by getPayData and read when the response arrives; it is not part of the request itself.
     */
    int paytype;
    public WholesalePayPresenter(Context context, ICertificationPayView callBackView) {
        super(context, callBackView);
    }

    /**
     * 获取付款信息
     */
    public void getPayData(String phone , int payway , String money) {
        mViewCallback.showLoadingDialog();

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        paytype = payway;
        // The payway is sent as its decimal string, so 2 becomes "2".
        map.put("payWay", String.valueOf(payway));
        map.put("amount", money);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.CERTIFICATION_PAYDATA, map, new GenericsCallback<PayInfoDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                onGetPayData(errorEntity);
            }

            @Override
            public void onSuccess(PayInfoDataBean response, int id) {
                onGetPayData(response);

            }
        });

    }

    public void onGetPayData(PayInfoDataBean bean) {
        mViewCallback.hideLoadingDialog();
        // When data is present, paytype 1 passes the whole data object and 2 passes only
        // getWxPayReturn(). Any other value hides the dialog and does nothing more. Without data,
        // the server's message is shown instead.
        if (bean.getData() != null) {
            if (paytype == 1) { //支付宝
                mViewCallback.onGetZfbPayInfoSucess(bean.getData());
            } else if (paytype == 2) { //微信
                mViewCallback.onGetWeiXinPayInfoSuccess(bean.getData().getWxPayReturn());
            }
        } else {
            ToastUtils.show(context, bean.getMessage());
        }

    }

    public void onGetPayData(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        // On error the dialog is hidden and the message shown, but no view callback is told the
        // request failed.
        ToastUtils.show(context, bean.getMessage());
    }

}
