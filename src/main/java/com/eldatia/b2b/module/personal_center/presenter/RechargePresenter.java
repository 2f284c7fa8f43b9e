/*
 * Handles phone recharge in two steps: it looks up the user behind a phone number, then creates a
 * recharge order whose id the view uses to pay. Each request opens a loading dialog, and both
 * outcomes close it. Lookup failures are passed to the view as the ErrorEntity, while order
 * failures are shown directly as a toast.
 */
package com.eldatia.b2b.module.personal_center.presenter;

import android.content.Context;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.personal_center.view.IRechargeView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.order_entity.RechargeIdBean;
import com.torsanix.model.user_entity.UserInfoByPhoneBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class RechargePresenter extends BasePresenter<IRechargeView> {

    public RechargePresenter(Context context, IRechargeView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 根据手机号获取手机信息
     *
     * @param phone 手机号码
     */
    public void getUserInfoByPhone(String phone) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // The phone string is sent as given; nothing here checks its format.
        map.put("phone", phone);
        OkRestUtils.postJson(context, InterfaceValues.CommonInterface.GET_USERINFO_BYPHONE, map, new GenericsCallback<UserInfoByPhoneBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.getUserByPhoneFailed(error);
            }

            @Override
            public void onSuccess(UserInfoByPhoneBean response, int id) {
                mViewCallback.hideLoadingDialog();
                // The whole response, not only its data, goes to setPhoneInfo.
                mViewCallback.setPhoneInfo(response);
            }
        });
    }

    /**
     * 根据手机号获取充值订单
     *
     * @param phone 手机号码
     * @param rechargeFare 充值金额
     */
    public void getRechargeOrderId(String phone, String rechargeFare) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The amount is sent as a string, exactly as the caller passed it.
        map.put("rechargeFare", rechargeFare);
        OkRestUtils.postJson(context, InterfaceValues.CommonInterface.GET_RECHARGE_ORDERID, map, new GenericsCallback<RechargeIdBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(RechargeIdBean response, int id) {
                mViewCallback.hideLoadingDialog();
                // toPay runs only when the response, its data and an order id longer than zero are
                // all present. An empty id ends the flow with the dialog closed and no message.
                if (response != null && response.getData() != null
                        && response.getData().getOrderId().length() > 0) {
                    mViewCallback.toPay(response.getData().getOrderId());
                }
            }
        });
    }


    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
