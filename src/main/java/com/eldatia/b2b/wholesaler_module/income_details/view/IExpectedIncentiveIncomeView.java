/*
 * Paged view of ExpectedOrderPaymentBean rows. It also takes a SettlementHeadBean summary through
 * onHeadData.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.ExpectedOrderPaymentBean;

public interface IExpectedIncentiveIncomeView extends IPagerView<ExpectedOrderPaymentBean> {
    void onHeadData(SettlementHeadBean bean);
}
