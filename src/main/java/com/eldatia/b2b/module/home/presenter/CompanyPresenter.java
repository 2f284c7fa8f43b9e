/*
 * Handles the merchant home page: it checks whether entering a merchant needs a password, and it
 * binds the user to a merchant. Each method posts JSON through OkRestUtils, keyed by storageId,
 * and updates an ICompanyView from an anonymous callback. The verification call gives the whole
 * result's data to the view, and a failure also calls failData. Binding shows a dialog while the
 * request runs and reports the requested id when it succeeds.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.home.view.ICompanyView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.home_entity.MerchantBean;
import com.torsanix.model.shop_entity.StoreAdd;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class CompanyPresenter extends BasePresenter<ICompanyView> {


    public CompanyPresenter(final Context context, final ICompanyView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Query merchant home page details and Determine whether you need to enter the password
     *
     * @param storageId   Merchant id
     * @param ishowloading Whether to display a large loading
     */
    public void requestMerchantPasswordVerification(String storageId, boolean ishowloading) {
        // The large page loader is shown only when asked for; the error and success paths hide it
        // either way.
        if (ishowloading) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> params = new HashMap<>();
        params.put("storageId", storageId);
        // Gives the generic callback the runtime type of MerchantBean, so the response body can be
        // parsed into Result<MerchantBean>.
        Type type = TypeUtils.getType(MerchantBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.HomeInterface.MERCHANT_PASSWORD_VERIFICATION, params, new GenericsTypeCallback<MerchantBean>(type) {
            @Override
            public void onError(final Call call, final ErrorEntity error, final int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showToast(error.getMessage());
                mViewCallback.failData();
            }

            @Override
            public void onSuccess(final Result<MerchantBean> result, final int id) {
                mViewCallback.hidePageLoadingView();
                // The data is passed through without a null check, so the view receives whatever
                // the result holds.
                mViewCallback.merchantPasswordVerification(result.getData());
            }
        });
    }

    /**
     * Bind the merchant
     *
     * @param storageId Merchant Id
     */
    public void bindStorage(final String storageId) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("storageId", storageId);
        OkRestUtils.postJson(context, B2bInterfaceValues.PoolMerchantInterface.ADD_BIND, params, new GenericsCallback<StoreAdd>() {
            @Override
            public void onError(final Call call, final ErrorEntity error, final int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(final StoreAdd data, final int id) {
                mViewCallback.hideLoadingDialog();
                // The response body is not used; the view gets the storageId that was sent.
                mViewCallback.bindSuccess(storageId);
            }
        });
    }
}
