/*
 * Paged view contract for SettlementOtherInComeBean rows, with no added callbacks.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

public interface IPlatformSubsidyView extends IPagerView<SettlementOtherInComeBean> {
}
