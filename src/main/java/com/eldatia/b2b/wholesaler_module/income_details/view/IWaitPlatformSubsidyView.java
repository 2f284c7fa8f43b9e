/*
 * Paged view of WaitPlatformSubsidyBean rows. WaitPlatformSubsidyPresenter calls onHeadData only
 * when mCurrentPage is below 2.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.WaitPlatformSubsidyBean;

public interface IWaitPlatformSubsidyView extends IPagerView<WaitPlatformSubsidyBean> {
    void onHeadData(SettlementHeadBean indexData);
}
