/*
 * Paged view of OrderPaymentBean rows, with onHeadData for the SettlementHeadBean summary and
 * onSettlementFail for a failed settlement.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.OrderPaymentBean;

public interface IRequestSettlementView extends IPagerView<OrderPaymentBean> {
    void onHeadData(SettlementHeadBean indexData);
    void onSettlementFail();
}
