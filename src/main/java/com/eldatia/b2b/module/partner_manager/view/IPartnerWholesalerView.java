/*
 * Callbacks for storage data and fetch errors; the boolean on each marks whether the call belongs
 * to a refresh.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.partner_entity.PartnerStorageBean;

public interface IPartnerWholesalerView extends IBaseView {
    void viewParserData(PartnerStorageBean partnerStorageBean, boolean istrresh);

    void viewFetchDataError(boolean isRefresh);
}
