/*
 * Paged view contract for WaitPlatformDetailBean rows, driven by WaitPlatformDetailPresenter.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.wholesaler_entity.income_details_entails.WaitPlatformDetailBean;

public interface IWaitPlatformDetailView extends IPagerView<WaitPlatformDetailBean> {
}
