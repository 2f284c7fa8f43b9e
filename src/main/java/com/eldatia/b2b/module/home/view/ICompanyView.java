/*
 * Declares callbacks for a successful bind with its message, a data failure, and a merchant
 * password verification result.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.home_entity.MerchantBean;

public interface ICompanyView extends IBaseView {
    void bindSuccess(String message);
    void failData();

    void merchantPasswordVerification(MerchantBean merchantBean);
}
