/*
 * Paged view of OtherInComeDetailBean rows, with onHeadData for a SettlementHeadBean summary and
 * an onUnBindOk callback.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.OtherInComeDetailBean;

public interface IOtherInComeDetailView extends IPagerView<OtherInComeDetailBean> {
    void onHeadData(SettlementHeadBean bean);
    void onUnBindOk();
}
