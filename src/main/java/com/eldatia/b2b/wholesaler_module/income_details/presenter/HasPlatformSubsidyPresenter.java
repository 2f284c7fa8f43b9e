package com.eldatia.b2b.wholesaler_module.income_details.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IPlatformSubsidyView;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

import java.util.Map;

import okhttp.request.RequestCall;

/**
 * Pages through platform subsidies with settlement status 4 and an optional date range.
 */
public class HasPlatformSubsidyPresenter extends BasePagerPresenter<IPlatformSubsidyView> {

    public HasPlatformSubsidyPresenter(Fragment fragment, IPlatformSubsidyView ivc) {
      super(fragment, ivc);
    }

  @Override
  protected RequestCall getPageData(Map<String, Object> parms) {
    // The range applies to every request after it is set, pages and refreshes alike.
    if (!TextUtils.isEmpty(start)){
      parms.put("start", start);
      parms.put("end", end);
    }
    parms.put("settlementStatus", 4);
    return requestPageData(B2bInterfaceValues.SettlementInterface.GET_ING_AND_HAS_PLATFORM, parms, SettlementOtherInComeBean.class);
  }
  String start;
  String end;
  /**
   * Stores a range used by the next page request and the ones after it.
   */
  public void setStartAndEnd(String start,String end){
    this.start=start;
    this.end=end;
  }
}
