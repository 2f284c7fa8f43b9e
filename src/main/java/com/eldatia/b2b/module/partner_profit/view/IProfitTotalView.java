/*
 * Single-callback view contract that is handed one ProfitDataBean and does no paging.
 */
package com.eldatia.b2b.module.partner_profit.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.ProfitDataBean;

public interface IProfitTotalView extends IBaseView {

    void onProfitTotalData(ProfitDataBean data);
}
