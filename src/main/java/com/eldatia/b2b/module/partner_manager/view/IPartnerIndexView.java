/*
 * Callbacks for a partner index screen: a share link, logout, bank-binding checks, a take-status
 * result with a grade string, pay-password status, and the index data itself.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.partner_entity.PartnerIndexBean;
import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.wholesaler_entity.home_entity.TakeStatusBean;

public interface IPartnerIndexView extends IBaseView {
    void share(String shareUrl);
    void loginOutSuccess();
    void getCheckBinding( CheckBindingBean bean);
    /**
     * Takes no argument, unlike getCheckBinding, which receives the binding bean.
     */
    void getCheckMessage();
    void checkTakeStatus(TakeStatusBean takeStatusBean, String grade);
    void onSetPayPwMsg(PayPasswordBean results);
    void onPartnerIndeData(PartnerIndexBean partnerIndexBean);
}
