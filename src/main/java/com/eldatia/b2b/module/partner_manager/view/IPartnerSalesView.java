/*
 * Callbacks for sales data and fetch errors; each carries a boolean that marks whether the call
 * belongs to a refresh.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.partner_entity.PartnerSalesBean;

public interface IPartnerSalesView extends IBaseView {
    void viewParserData(PartnerSalesBean partnerSalesBean, boolean isRefrenh);

    void viewFetchDataError(boolean isRefresh);
}
