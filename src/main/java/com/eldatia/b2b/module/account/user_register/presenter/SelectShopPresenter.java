/*
 * Posts a list of storage ids to the bind-shops endpoint as one JSON object and reports the result
 * to its view. A loading dialog wraps the request. On error the server message is toasted; on
 * success the parsed BaseEntity is handed to onBindSuccess unchanged.
 */
package com.eldatia.b2b.module.account.user_register.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.user_register.view.ISelectShopView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SelectShopPresenter extends BasePresenter<ISelectShopView> {

    public SelectShopPresenter(Context context, ISelectShopView viewCallback) {
        super(context, viewCallback);
    }

    public void bindShops(List<String> storageIds) {
        mViewCallback.showLoadingDialog();
        Map<String, Object> maps = new HashMap<>();
        // The map holds Object values so the list itself can sit under storageIds, and the request
        // is posted under mCancelNetTag.
        maps.put("storageIds", storageIds);
        OkRestUtils.postObjectJson(mCancelNetTag, B2bInterfaceValues.UserInterface.BIND_SHOPS, maps,
                new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity response, int id) {
                        mViewCallback.hideLoadingDialog();
                        mViewCallback.onBindSuccess(response);
                    }
                });
    }
}
