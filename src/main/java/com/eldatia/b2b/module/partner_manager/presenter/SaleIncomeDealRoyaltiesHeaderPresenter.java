/*
 * Fetches the header summary for the deal-royalties screen with one JSON POST carrying an empty
 * parameter map, then reports the outcome to the view.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.ISaleIncomDealRoyaltiesHeaderView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.partner_entity.DealRoyaltiesHeaderBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SaleIncomeDealRoyaltiesHeaderPresenter extends BasePresenter<ISaleIncomDealRoyaltiesHeaderView> {

    public SaleIncomeDealRoyaltiesHeaderPresenter(Context context, ISaleIncomDealRoyaltiesHeaderView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * No loading view is shown or hidden here, so any progress indicator is left to the caller.
     */
    public void getLadderRoyaltiesHeader() {
        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.STORAGECOMMISSION_HEADER, map,
                new GenericsCallback<DealRoyaltiesHeaderBean>() {

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        // The error can be null; the toast is skipped then, but onLoadError is
                        // still called.
                        if (error != null){
                            ToastUtils.show(context,error.getMessage());
                        }
                       mViewCallback.onLoadError();
                    }

                    @Override
                    public void onSuccess(DealRoyaltiesHeaderBean response, int id) {
                       // When the response or its data is null, neither the success nor the error
                       // callback runs, so the view gets no signal at all.
                       if (response != null && response.getData() != null){
                           mViewCallback.getDealRoyaltiesHeaderSuccess(response);
                       }
                    }
                });

    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
