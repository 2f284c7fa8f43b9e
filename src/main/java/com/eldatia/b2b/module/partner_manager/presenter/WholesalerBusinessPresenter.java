/*
 * Asks the server for the description of one business rule and hands it to the view.
 * getBusinessDescription can show the page loader, posts the rule as a JSON map, and hides the
 * loader again in both callbacks. Only a successful answer that carries data reaches
 * onWholesalerDescription.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IWholesalerBusinessView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.partner_entity.RuleBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;

import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class WholesalerBusinessPresenter extends BasePresenter<IWholesalerBusinessView> {

    public WholesalerBusinessPresenter(Context context, IWholesalerBusinessView viewCallback) {
        super(context, viewCallback);
    }

    public void getBusinessDescription(boolean isShowLoading, String Rule) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        HashMap<String, String> map = new HashMap<>();
        // The caller's rule string is sent unchanged under the key copartnerBussinessRule. HashMap
        // accepts null values, so a null Rule is put into the map as it is.
        map.put("copartnerBussinessRule", Rule);
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.GET_BUSINESS_RULE, map, new GenericsV2Callback<RuleBean>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                // On failure the view is only asked to hide the loader, and the error message is
                // shown as a toast.
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<RuleBean> response, int id) {
                mViewCallback.hidePageLoadingView();
                // A success with null data hides the loader and makes no other call on the view.
                if (response.getData() != null) {
                    mViewCallback.onWholesalerDescription(response.getData());
                }
            }

        });
    }

}
