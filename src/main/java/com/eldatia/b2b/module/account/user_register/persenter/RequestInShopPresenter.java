/*
 * Sends a storage id and password to the bind-shop endpoint as a JSON post and reports the outcome
 * to its view. A loading dialog is shown before the request and hidden in both callbacks. A
 * failure is shown as a toast with the server's message, and success calls commitSuccess.
 */
package com.eldatia.b2b.module.account.user_register.persenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.user_register.view.IRequestInShopView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class RequestInShopPresenter extends BasePresenter<IRequestInShopView> {

    public RequestInShopPresenter(Context context, IRequestInShopView viewCallback) {
        super(context, viewCallback);
    }

    public void commit(String storageId, String password) {
        mViewCallback.showLoadingDialog();

        Map<String, String> maps = new HashMap<>();
        maps.put("storageId", storageId);
        maps.put("password", password);
        // The String result is never read: reaching onSuccess is itself the signal passed on as
        // commitSuccess.
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.BIND_SHOP, maps, new GenericsV2Callback<String>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<String> response, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.commitSuccess();
            }
        });
    }

}
