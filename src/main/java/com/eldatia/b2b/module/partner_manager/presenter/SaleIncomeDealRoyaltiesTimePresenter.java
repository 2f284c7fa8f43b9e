/*
 * Requests sale income grouped by month with a JSON POST that sends no parameters, and relays the
 * result to the view. Both callback paths end with finishRefresh, so the view's refresh state is
 * closed whether the call fails or succeeds. When the response or its data is null, finishRefresh
 * is the only view call made.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.ISaleIncomDealRoyaltiesTimeView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.partner_entity.DealRoyaltiesIncomeBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class SaleIncomeDealRoyaltiesTimePresenter extends BasePresenter<ISaleIncomDealRoyaltiesTimeView> {
    /**
     * Public constant; the request here sends no paging parameters.
     */
    public static final int PAGE_SIZE = 10;
    private int mCurrentPage = 1;

    public SaleIncomeDealRoyaltiesTimePresenter(Context context, ISaleIncomDealRoyaltiesTimeView viewCallback) {
        super(context, viewCallback);
    }

    public void getLadderRoyaltiesTime() {
        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.STORAGECOMMISSION_SALEINCOMBYMONTH,
                map ,new GenericsCallback<DealRoyaltiesIncomeBean>() {

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        if (error != null){
                            ToastUtils.show(context,error.getMessage());
                        }
                        // onLoadError runs before finishRefresh, so the error state is set before
                        // the refresh ends.
                        mViewCallback.onLoadError();
                        mViewCallback.finishRefresh();
                    }

                    @Override
                    public void onSuccess(DealRoyaltiesIncomeBean response, int id) {
                        // A missing body or missing data skips the success callback, but
                        // finishRefresh below still runs.
                        if (response != null && response.getData() != null){
                            mViewCallback.getDealRoyaltiesIncomeSuccess(response);
                        }
                        mViewCallback.finishRefresh();
                    }
                });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
