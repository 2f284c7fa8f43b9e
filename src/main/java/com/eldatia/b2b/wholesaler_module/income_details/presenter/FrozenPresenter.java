/*
 * Pages through settlement exception records whose settlement status is 10, reusing the base
 * class's generic page request and parser.
 */
package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IFrozenView;
import com.torsanix.model.wholesaler_entity.SettlementExceptionBean;

import java.util.Map;

import okhttp.request.RequestCall;

public class FrozenPresenter extends BasePagerPresenter<IFrozenView> {

  public FrozenPresenter(Fragment fragment, IFrozenView viewCallback) {
    super(fragment, viewCallback);
  }

  @Override
  protected RequestCall getPageData(Map<String, Object> parms) {
    // Writes status 10 into the caller's map, replacing any settlementStatus already there, before
    // the map is sent.
    parms.put("settlementStatus", 10);
    return requestPageData(B2bInterfaceValues.SettlementInterface.GET_SETTLEMENT_EXCEPTION_LIST,
        parms, SettlementExceptionBean.class);
  }
}
