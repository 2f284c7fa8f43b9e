/*
 * Lists settlement exception records with settlementStatus fixed at 9, leaving the request and
 * paging to the base class's requestPageData with SettlementExceptionBean as the item type.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IRejectHandleView;
import com.torsanix.model.wholesaler_entity.SettlementExceptionBean;

import java.util.Map;

import okhttp.request.RequestCall;

public class RejectHandlePresenter extends BasePagerPresenter<IRejectHandleView> {
    public RejectHandlePresenter(Fragment fragment, IRejectHandleView viewCallback) {
        super(fragment, viewCallback);
    }

    @Override
    protected RequestCall getPageData(Map<String, Object> params) {
        // RejectPresenter uses the same endpoint; this status value is the only difference between
        // the two requests.
        params.put("settlementStatus",9);
        String url = B2bInterfaceValues.SettlementInterface.GET_SETTLEMENT_EXCEPTION_LIST;
        return  requestPageData(url,params,SettlementExceptionBean.class);

    }
}
