/*
 * Paged view contract whose rows are SettlementExceptionBean items, adding no methods.
 */
package com.eldatia.b2b.wholesaler_module.income_details.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.wholesaler_entity.SettlementExceptionBean;

public interface IRejectHandleView extends IPagerView<SettlementExceptionBean>{
}
