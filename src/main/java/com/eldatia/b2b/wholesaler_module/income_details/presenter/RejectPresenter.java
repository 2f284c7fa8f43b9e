/*
 * Pages settlement exception records by posting to the exception-list endpoint with
 * settlementStatus 6, letting the base class's requestPageData decode SettlementExceptionBean
 * items.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IRejectView;
import com.torsanix.model.wholesaler_entity.SettlementExceptionBean;

import java.util.Map;

import okhttp.request.RequestCall;

public class RejectPresenter extends BasePagerPresenter<IRejectView> {

    public RejectPresenter(Fragment fragment, IRejectView viewCallback) {
        super(fragment, viewCallback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        // Written into the caller's map on every page request, so it overrides any
        // settlementStatus the caller put there.
        params.put("settlementStatus",6);
        String url = B2bInterfaceValues.SettlementInterface.GET_SETTLEMENT_EXCEPTION_LIST;
        return  requestPageData(url,params,SettlementExceptionBean.class);
    }
}
