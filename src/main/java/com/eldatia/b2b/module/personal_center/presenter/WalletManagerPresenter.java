/*
 * Loads the seller wallet overview with one JSON POST and shows it on the wallet view. The result
 * comes through a direct OkRestUtils callback, so the presenter opts out of event registration.
 * Both outcomes hide the page loading view. On success only the response's data reaches the view;
 * on failure the error text is shown and the view switches to its network error state.
 */
package com.eldatia.b2b.module.personal_center.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.personal_center.view.IWalletManagerView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.person_entity.WalletManagerBean;
import com.torsanix.utils.ext.ToastUtils;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class WalletManagerPresenter extends BasePresenter<IWalletManagerView> {
    public WalletManagerPresenter(Context context, IWalletManagerView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        // Returning false tells the base presenter not to register this object for events, since
        // nothing here subscribes to any.
        return false;
    }

    public void getWalletManagerData() {
        mViewCallback.showPageLoadingView();
        // No parameters are sent; null is passed where other presenters pass a map.
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.WALLET_MANAGER, null, new GenericsCallback<WalletManagerBean>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, e.getMessage());
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(WalletManagerBean response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onWalletManagerData(response.getData());
            }
        });
    }
}
