/*
 * Callbacks that give a screen its business data and tell it that refreshing has finished.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.partner_entity.PartnerBusinessBean;

public interface IPartnerBusinessView extends IBaseView {
    void viewParserData(PartnerBusinessBean partnerBusinessBeans);
    void viewFinishRefresh();
}
