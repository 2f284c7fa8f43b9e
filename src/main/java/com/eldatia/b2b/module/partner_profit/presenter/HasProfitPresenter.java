/*
 * Pages through partner profit records filtered by settlement status, adding the current status to
 * every page request sent to the partner profit list endpoint and mapping replies to
 * IngAndHasProfitBean.
 */
package com.eldatia.b2b.module.partner_profit.presenter;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.module.partner_profit.view.IHasIngProfitlView;
import com.torsanix.model.partner_entity.IngAndHasProfitBean;

import java.util.Map;

import okhttp.request.RequestCall;

public class HasProfitPresenter extends BasePagerPresenter<IHasIngProfitlView> {

  private int status;

  public HasProfitPresenter(Fragment fragment, IHasIngProfitlView viewCallback) {
    super(fragment, viewCallback);
  }

  @Override protected RequestCall getPageData(Map<String, Object> params) {
    // status is 0 until setStatus is called, so it must be set before a page is requested.
    params.put("settlementStatus", status);
    return requestPageData(B2bInterfaceValues.PartnerManager.PARTNER_PROFIT_LIST,params,
                           IngAndHasProfitBean.class);
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

}
