/*
 * Paged view of IngAndHasOrderPaymentDetailBean rows. onHeadData delivers the separate
 * SettlementHeadBean summary.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasOrderPaymentDetailBean;

public interface IIngAndHasOrderPaymentDetailView extends IPagerView<IngAndHasOrderPaymentDetailBean> {
    void onHeadData(SettlementHeadBean bean);
}
