/*
 * Submits a new merchant passphrase to the wholesaler password endpoint. modifyPassword rejects
 * empty input with a prompt before any request, shows the loading view and sends the trimmed
 * value. Both outcomes hide the loading view and show a message, and only a non-null success
 * response reaches modifyWholesalerPasswordSuccess.
 */
package com.eldatia.b2b.wholesaler_module.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.home.view.IMerchantPasswordView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class MerchantPasswordPresenter extends BasePresenter<IMerchantPasswordView> {


    public MerchantPasswordPresenter(Context context, IMerchantPasswordView viewCallback) {
        super(context, viewCallback);
    }

    public void modifyPassword(String password) {
        // The emptiness check runs on the untrimmed text, so input made only of whitespace passes
        // it and is sent trimmed to an empty string.
        if (TextUtils.isEmpty(password)) {
            mViewCallback.showToast("请输入商家口令");
            return;
        }
        mViewCallback.showPageLoadingView(false);
        Map<String, String> params = new HashMap<>();
        params.put("password", password.trim());
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.MODIFY_WHOLESALER_PASSWORD, params, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int currPage) {
                mViewCallback.hidePageLoadingView();
                // A null error entity produces an empty toast message instead of a call on null.
                mViewCallback.showToast(errorEntity == null ? "" : errorEntity.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int currPage) {
                mViewCallback.hidePageLoadingView();
                // A null success body is reported with a fixed message and does not reach the
                // success callback.
                if (response != null) {
                    mViewCallback.showToast(response.getMessage());
                    mViewCallback.modifyWholesalerPasswordSuccess(response);
                } else {
                    mViewCallback.showToast("返回的数据有问题");
                }

            }
        });

    }


    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
