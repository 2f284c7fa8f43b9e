/*
 * Paging view contract for IngAndHasProfitBean rows that adds nothing beyond IPagerView.
 */
package com.eldatia.b2b.module.partner_profit.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.partner_entity.IngAndHasProfitBean;

public interface IHasIngProfitlView extends IPagerView<IngAndHasProfitBean> {
}
