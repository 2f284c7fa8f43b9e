/*
 * Asks the server to verify the merchant for one storage id and keeps the outcome in local stores.
 * On success, the merchant is written to both the merchant-password and verify-password stores
 * before the view receives it. On error, the merchant-password store is cleared and the server
 * message is shown.
 */
package com.eldatia.b2b.module.frame.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.MerchantPasswordOperation;
import com.eldatia.b2b.databases.business.VerifyPasswordOperation;
import com.eldatia.b2b.module.frame.view.IVerifyPasswordView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.home_entity.MerchantBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class VerifyPasswordPresenter extends BasePresenter<IVerifyPasswordView> {
    public VerifyPasswordPresenter(Context context, IVerifyPasswordView viewCallback) {
        super(context, viewCallback);
    }

    public void requestMerchantPasswordVerification(String id) {
        // The given id is sent as the only parameter, storageId, and may be null or empty as
        // passed.
        Map<String, String> params = new HashMap<>();
        params.put("storageId", id);

        // Built from MerchantBean so the callback parses the body as a Result<MerchantBean>.
        Type type = TypeUtils.getType(MerchantBean.class);

        OkRestUtils.postJson(context, B2bInterfaceValues.HomeInterface.MERCHANT_PASSWORD_VERIFICATION, params, new GenericsTypeCallback<MerchantBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // Clears the stored merchant before showing the toast. Exceptions in either step
                // are swallowed.
                try {
                    MerchantPasswordOperation.getInstance().onUpgrade();
                    mViewCallback.showToast(error.getMessage());
                } catch (Exception e) {
                }
            }

            @Override
            public void onSuccess(Result<MerchantBean> bean, int id) {
                // If storing or the view call throws, the verify-password store is reset and the
                // exception is dropped, so the view may never hear of the result.
                try {
                    MerchantPasswordOperation.getInstance().setMerchantPassword(bean.getData());
                    VerifyPasswordOperation.getInstance().setVerifyPassword(bean.getData());
                    mViewCallback.merchantPasswordVerification(bean.getData());
                } catch (Exception e) {
                    VerifyPasswordOperation.getInstance().onUpgrade();
                }
            }
        });
    }
}
