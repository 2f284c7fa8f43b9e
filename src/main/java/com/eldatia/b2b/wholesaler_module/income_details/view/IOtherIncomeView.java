/*
 * Paged view of SettlementOtherInComeBean rows. onHeadData receives the SettlementHeadBean
 * summary.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

public interface IOtherIncomeView extends IPagerView<SettlementOtherInComeBean>{
    void onHeadData(SettlementHeadBean indexData);
}
