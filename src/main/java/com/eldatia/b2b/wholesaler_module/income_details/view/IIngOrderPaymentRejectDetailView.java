/*
 * Paged view of IngAndHasOrderPaymentDetailBean rows with two extra callbacks: onHeadData for the
 * SettlementHeadBean summary, and onUnBindOk.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasOrderPaymentDetailBean;

public interface IIngOrderPaymentRejectDetailView extends IPagerView<IngAndHasOrderPaymentDetailBean> {
    void onHeadData(SettlementHeadBean bean);
    void onUnBindOk();
}
