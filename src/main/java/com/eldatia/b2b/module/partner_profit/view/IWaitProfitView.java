/*
 * Paging view for WaitProfitBean.ListBean rows, with a separate callback for the
 * WaitProfitBean.DataBean header.
 */
package com.eldatia.b2b.module.partner_profit.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.wholesaler_entity.WaitProfitBean;

public interface IWaitProfitView extends IPagerView<WaitProfitBean.ListBean> {
    void onHeadData(WaitProfitBean.DataBean data);
}
