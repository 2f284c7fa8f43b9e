/*
 * Fetches pay-password information and verifies a pay password, passing each result to an
 * INewPayView. Both request methods follow one pattern: show the page loading view, post to a
 * B2bInterfaceValues pay endpoint through OkRestUtils, then hide the loading view in either
 * callback and either toast the error message or hand the parsed bean to the view. The presenter
 * registers with EventBus in onCreate and unregisters in onDestroy, so those two calls must stay
 * paired.
 */
package com.eldatia.b2b.module.pay.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.pay.view.INewPayView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.pay_entity.VerificationBean;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPayPresenter extends BasePresenter<INewPayView> {
    public NewPayPresenter(Context context, INewPayView iNewPayView) {
        super(context, iNewPayView);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    public void payPasswordInfo(final int type) {
        mViewCallback.showPageLoadingView();
        Map map = new HashMap();
        // The type is sent as a string, so 2 becomes "2".
        map.put("type", type + "");
        OkRestUtils.postJson(context, B2bInterfaceValues.PayInterface.SET_PAY_PASSWORD, map, new GenericsCallback<PayPasswordBean>() {
            @Override
            public void onError(Call request, ErrorEntity e, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(PayPasswordBean response, int id) {
                mViewCallback.hidePageLoadingView();
                // type is final so this callback can hand the same value back, letting the view
                // tell which request this answer belongs to.
                mViewCallback.onGetPayPasswordInfo(response, type);
            }
        });
    }

    /**
     * 校验支付密码
     *
     * @param id
     * @param amount
     */
    public void verificationPayPassword(String id, String amount) {
        mViewCallback.showPageLoadingView();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("amount", amount);
        } catch (JSONException e) {
            // A JSON failure is only printed; the request below still goes out with whatever
            // fields were set.
            e.printStackTrace();
        }
        OkRestUtils.postJsonString(context, B2bInterfaceValues.PayInterface.VERIFICATION_PAY_PASSWORD, jsonObject.toString(), new GenericsCallback<VerificationBean>() {
            @Override
            public void onError(Call request, ErrorEntity e, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(VerificationBean response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onVerificationInfo(response);
            }
        });
    }
}
