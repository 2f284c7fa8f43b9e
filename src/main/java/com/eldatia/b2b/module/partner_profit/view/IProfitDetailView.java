/*
 * Paging view for PartnerProfitBean rows that also receives a SettlementHeadBean header and a
 * callback when an unbind completes.
 */
package com.eldatia.b2b.module.partner_profit.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.partner_entity.PartnerProfitBean;

public interface IProfitDetailView extends IPagerView<PartnerProfitBean> {

    void onHeadData(SettlementHeadBean body);

    void onUnBindOk();
}
