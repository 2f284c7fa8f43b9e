/*
 * Paged view of SettlementOtherInComeBean rows for the other-income settlement request screen,
 * plus onHeadData for the SettlementHeadBean summary.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

public interface IRequestOtherIncomeSettlementView extends IPagerView<SettlementOtherInComeBean> {
    void onHeadData(SettlementHeadBean headBean);
}
